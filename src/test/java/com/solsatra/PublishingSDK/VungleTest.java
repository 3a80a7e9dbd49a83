/*
 * Checks the Vungle bridge. Configure takes a space-separated placement list, a placement is
 * loaded and shown as an incentivized ad, and the static IncentivizedVungle listener sends
 * VungleNotifyEvent calls to the core. Configure's posted work runs in setup, so the event it
 * sends is the first entry each test records unless the test clears the list.
 */
package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VungleTest {

    @Before
    public void launchGameAndConfigure() {
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        NativeCore.reset();
        Vungle.Configure("app-id", "placementA placementB", "player-1");
        // The first expected entry in the first test, with an empty placement, comes from this
        // configuration step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedThenShownWithRewardAndFinish() {
        Vungle.LoadIncentivized("placementA", "shop");
        assertTrue(Vungle.CheckIncentivizedAdAvailable("placementA"));
        Vungle.ShowIncentivized("placementA", "shop", "uuid-1");

        // A loaded placement reports available until it is shown, and unavailable afterwards.
        assertFalse(Vungle.CheckIncentivizedAdAvailable("placementA"));
        // Some entries have a single space instead of an empty sixth argument, and the expected
        // strings must match that exactly.
        assertEquals(Arrays.asList("VungleNotifyEvent(3, , 102, 0, 0,  , )", "VungleNotifyEvent(3, placementA, 0, 0, 0, , shop)",
                "VungleNotifyEvent(3, placementA, 5, 0, 0,  , shop)", "VungleNotifyEvent(3, placementA, 1, 0, 0,  , shop)",
                "VungleNotifyEvent(3, placementA, 6, 0, 0, , shop)", "VungleNotifyEvent(3, placementA, 4, 0, 0,  , shop)"),
                NativeCore.calls);
    }

    @Test
    public void unsuccessfulClickedEndAndUnableToPlay() {
        Vungle.LoadIncentivized("placementB", "level_end");
        NativeCore.calls.clear();
        // An end with (false, true) sends three events, and the unable-to-play callback sends one.
        // Showing placementC, which was never loaded, sends two events carrying its own location
        // "menu".
        IncentivizedVungle.s_incentivizedVungle.onAdEnd("placementB", false, true);
        IncentivizedVungle.s_incentivizedVungle.onUnableToPlayAd("placementB", "no fill");
        Vungle.ShowIncentivized("placementC", "menu", "uuid-2");

        assertEquals(Arrays.asList("VungleNotifyEvent(3, placementB, 6, 1, 0, , level_end)",
                "VungleNotifyEvent(3, placementB, 3, 0, 0,  , level_end)", "VungleNotifyEvent(3, placementB, 4, 0, 0,  , level_end)",
                "VungleNotifyEvent(3, placementB, 2, 0, 0,  , level_end)", "VungleNotifyEvent(3, placementC, 5, 0, 0,  , menu)",
                "VungleNotifyEvent(3, placementC, 2, 0, 0,  , menu)"), NativeCore.calls);
    }
}
