/*
 * Checks what launching the game activity sets up: the Unity player view, a RelativeLayout above
 * it that Utils hands out, the activity kept by Utils, and the SIM country that is read and
 * logged. It also checks how the IncomingCall receiver reacts to phone state broadcasts. Results
 * are observed through the content view tree, Utils and Robolectric's ShadowLog.
 */
package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quaratra.android.ANMP.DRHM.AdManager.CUnityPlayer;
import com.quaratra.android.ANMP.DRHM.AdManager.IncomingCall;
import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void launchShowsUnityViewAndAdsLayoutAndReadsSimCountry() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country is set before the activity is built so it is in place when launch reads
        // it.
        shadowOf(tm).setSimCountryIso("ro");

        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly two children are expected, with the Unity view first and the RelativeLayout
        // second, which is the same view Utils.getView returns.
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof CUnityPlayer);
        assertTrue(content.getChildAt(1) instanceof RelativeLayout);
        assertEquals(activity, Utils.getActivity());
        assertEquals(content.getChildAt(1), Utils.getView());
        assertEquals("ro", activity.GetSimGegion());
        assertTrue(ShadowLog.getLogsForTag("countryCode").get(0).msg.equals("ro"));
    }

    @Test
    public void ringingPhoneStateReachesUnity() {
        Intent ringing = new Intent("android.intent.action.PHONE_STATE").putExtra("state", TelephonyManager.EXTRA_STATE_RINGING);
        // The receiver is called directly with a ringing state, and exactly one message is
        // expected under the Unity tag.
        new IncomingCall().onReceive(RuntimeEnvironment.getApplication(), ringing);

        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        assertEquals(1, messages.size());
        assertEquals("IPADManager.OnRecievePhoneCall(incomingCall)", messages.get(0).msg);
    }

    @Test
    public void phoneStateWithoutStateIsOnlyLogged() {
        // With no state extra, nothing is sent to Unity and a single error is logged instead.
        new IncomingCall().onReceive(RuntimeEnvironment.getApplication(), new Intent("android.intent.action.PHONE_STATE"));

        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("Phone Receive Error").size());
    }
}
