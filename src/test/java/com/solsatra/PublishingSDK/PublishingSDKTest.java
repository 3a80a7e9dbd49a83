/*
 * Exercises PublishingSDK's public API under Robolectric: creation, banners, interstitials,
 * incentivized ads, purchase and lifecycle calls, closing, and the SolsatraListener relay. Each
 * call's effects are observed in two places, RecordingListener.calls and NativeCore.calls. Many of
 * them arrive only after the main looper runs posted work, which is why idle() appears between
 * steps. PublishingSDK.instance and NativeCore are static, so both are cleared before and after
 * each test.
 */
package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishingSDKTest {

    // Records each callback as the game's scripts would see it
    static class RecordingListener implements PublishingListener {
        /**
         * Each entry is the callback name followed by its arguments joined with spaces. An empty
         * message therefore leaves a trailing space, as in "OnError INVALID_PARAMETERS ".
         */
        final List<String> calls = new ArrayList<String>();

        public void OnError(SDKErrorCode errorCode, String errorMsg) { calls.add("OnError " + errorCode + " " + errorMsg); }
        public void AdWillDisplay(String at, AdType adType) { calls.add("AdWillDisplay " + at + " " + adType); }
        public void AdWillNotDisplay(String at, AdNotDisplayReason reason, AdType adType) { calls.add("AdWillNotDisplay " + at + " " + reason + " " + adType); }
        public void AdWasClosed(String at, AdType adType) { calls.add("AdWasClosed " + at + " " + adType); }
        public void AdReward(String at) { calls.add("AdReward " + at); }
        public void BannerWasMinimized() { calls.add("BannerWasMinimized"); }
        public void BannerWillExpand() { calls.add("BannerWillExpand"); }
        public void ReceivedAdAvailableStatus(String at, AdAvailableStatus status) { calls.add("ReceivedAdAvailableStatus " + at + " " + status); }
        public void MoreFreeGamesStatusChanged(MoreFreeGamesStatus status) { calls.add("MoreFreeGamesStatusChanged " + status); }
        public void SDKReady() { calls.add("SDKReady"); }
    }

    RecordingListener listener = new RecordingListener();
    ViewGroup adsLayout;
    PublishingSDK sdk;

    @Before
    public void launchGame() {
        NativeCore.reset();
        PublishingSDK.instance = null;
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        // This is the ads layout the game activity created, and banners are expected as its last
        // child.
        adsLayout = Utils.getView();
    }

    @After
    public void forgetInstance() {
        PublishingSDK.instance = null;
        NativeCore.reset();
    }

    /**
     * Runs the posted initialisation, then clears both recordings. This drops SDKReady and
     * nativeInit, so a test sees only what its own steps cause.
     */
    void createSdk() {
        sdk = PublishingSDK.CreateInstance("gameKey", "1.0", GameLanguage.FRENCH, false, listener);
        idle();
        listener.calls.clear();
        NativeCore.calls.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createInstanceInitsCoreThenSdkReadyAndOnlyOnce() {
        sdk = PublishingSDK.CreateInstance("gameKey", "1.0", GameLanguage.FRENCH, true, listener);
        assertNotNull(sdk);
        // CreateInstance returns at once, but SDKReady is posted, so nothing is recorded until the
        // looper idles.
        assertTrue(listener.calls.isEmpty());
        idle();

        assertEquals(Arrays.asList("SDKReady"), listener.calls);
        // The core init receives the key, the version, the language as an int and the flag.
        assertEquals("nativeInit(gameKey, 1.0, 1, true)", NativeCore.calls.get(0));
        // A second CreateInstance while an instance exists returns null.
        assertNull(PublishingSDK.CreateInstance("gameKey", "1.0", GameLanguage.FRENCH, true, listener));
    }

    @Test
    public void createInstanceWithMissingParameterFails() {
        // There are four refusals but only three OnError entries. The empty key, the null version
        // and the missing ads layout are each reported with an empty message, while the call with
        // a null listener has no one to report to. None of them reaches the core.
        assertNull(PublishingSDK.CreateInstance("", "1.0", GameLanguage.ENGLISH, false, listener));
        assertNull(PublishingSDK.CreateInstance("gameKey", null, GameLanguage.ENGLISH, false, listener));
        assertNull(PublishingSDK.CreateInstance("gameKey", "1.0", GameLanguage.ENGLISH, false, null));
        Utils.setView(null);
        assertNull(PublishingSDK.CreateInstance("gameKey", "1.0", GameLanguage.ENGLISH, false, listener));

        assertEquals(Arrays.asList("OnError INVALID_PARAMETERS ", "OnError INVALID_PARAMETERS ", "OnError INVALID_PARAMETERS "), listener.calls);
        assertTrue(NativeCore.calls.isEmpty());
    }

    @Test
    public void bannerShownAtItsAnchorThenHidden() {
        createSdk();
        sdk.ShowBanner("menu", 10, 20, AdAlign.TOP_LEFT);
        idle();

        // TOP_LEFT with offsets (10, 20) aligns to top and left, with left margin 10 and top
        // margin 20.
        View banner = adsLayout.getChildAt(adsLayout.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(Arrays.asList("AdWillDisplay menu BANNER"), listener.calls);

        // Hiding makes the banner GONE rather than removing it, and reports AdWasClosed with the
        // location it was shown for.
        sdk.HideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Arrays.asList("AdWillDisplay menu BANNER", "AdWasClosed menu BANNER"), listener.calls);
    }

    @Test
    public void bannerWithEmptyLocationIsRefused() {
        createSdk();
        // The empty location is refused at once, with no idling and no call reaching the core.
        sdk.ShowBanner("", 0, 0, AdAlign.BOTTOM_CENTER);

        assertEquals(Arrays.asList("OnError INVALID_PARAMETERS Invalid location"), listener.calls);
        assertTrue(NativeCore.calls.isEmpty());
    }

    @Test
    public void interstitialDisplaysThenCloses() {
        createSdk();
        sdk.ShowInterstitial("level_end");
        idle();

        assertEquals(Arrays.asList("AdWillDisplay level_end INTERSTITIAL", "AdWasClosed level_end INTERSTITIAL"), listener.calls);
    }

    @Test
    public void incentivizedAdAvailableThenShownWithReward() {
        createSdk();
        // The availability answer is posted, so it arrives only after idling.
        sdk.CheckIncentivizedAdAvailable("bonus");
        idle();
        assertEquals(Arrays.asList("ReceivedAdAvailableStatus bonus AVAILABLE"), listener.calls);
        listener.calls.clear();

        sdk.ShowIncentivizedAd("bonus");
        idle();
        assertEquals(Arrays.asList("AdWillDisplay bonus INCENTIVIZED", "AdReward bonus", "AdWasClosed bonus INCENTIVIZED"), listener.calls);
    }

    @Test
    public void incentivizedAdShownBeforeAnyAdWillNotDisplay() {
        createSdk();
        // Showing an incentivized ad for a location that was never checked reports
        // NO_AD_AVAILABLE.
        sdk.ShowIncentivizedAd("never_loaded");
        idle();

        assertEquals(Arrays.asList("AdWillNotDisplay never_loaded NO_AD_AVAILABLE INCENTIVIZED"), listener.calls);
    }

    @Test
    public void purchaseAndLifecycleCallsReachTheCore() {
        createSdk();
        sdk.SendPurchaseEvent("gems_100", PurchaseAction.NEW_PURCHASE, 1.99f);
        // The empty content ID is refused with OnError and never reaches the core. The valid
        // purchase, pause, resume and back press reach it in order, and OnBackPressed returns
        // false here.
        sdk.SendPurchaseEvent("", PurchaseAction.RESTORE, 0f);
        sdk.Pause();
        sdk.Resume();
        assertFalse(sdk.OnBackPressed());

        assertEquals(Arrays.asList("nativeSendPurchaseEvent(gems_100, 124735, 1.99)", "nativePause()", "nativeResume()",
                "nativeOnBackPressed()"), NativeCore.calls);
        assertEquals(Arrays.asList("OnError INVALID_PARAMETERS Invalid contentID"), listener.calls);
    }

    @Test
    public void afterCloseEveryCallIsRefusedAndNoAdCallbackArrives() {
        createSdk();
        sdk.ShowInterstitial("level_end");
        // Close comes before idling, so the interstitial's posted callbacks never reach the
        // listener. Afterwards ShowBanner and the second Close each report SDK_IS_CLOSED with an
        // empty message.
        sdk.Close();
        idle();
        sdk.ShowBanner("menu", 0, 0, AdAlign.BOTTOM_CENTER);
        sdk.Close();

        assertTrue(NativeCore.calls.contains("nativeClose()"));
        assertEquals(Arrays.asList("OnError SDK_IS_CLOSED ", "OnError SDK_IS_CLOSED "), listener.calls);
    }

    @Test
    public void listenerRelayConvertsEachNotification() {
        createSdk();
        // The relay converts ints to the listener's enums, as the expected list shows. Reason 1
        // becomes NETWORK_ERROR and type 0 becomes BANNER. Status 1 becomes CAPPING_REACHED for
        // availability but AVAILABLE for more free games. Error codes 1 and 3 become SDK_NOT_READY
        // and SDK_IS_CLOSED.
        SolsatraListener.NotifyBannerWillExpand();
        SolsatraListener.NotifyBannerWasMinimized();
        SolsatraListener.NotifyAdWillNotDisplay("menu", 1, 0);
        SolsatraListener.NotifyReceivedAdAvailableStatus("bonus", 1);
        SolsatraListener.NotifyMoreFreeGamesStatusChanged(1);
        SolsatraListener.NotifyOnError(1, "not ready");
        sdk.Close();
        // After Close, AdReward is dropped while OnError still reaches the listener.
        SolsatraListener.NotifyAdReward("bonus");
        SolsatraListener.NotifyOnError(3, "closed");

        assertEquals(Arrays.asList("BannerWillExpand", "BannerWasMinimized", "AdWillNotDisplay menu NETWORK_ERROR BANNER",
                "ReceivedAdAvailableStatus bonus CAPPING_REACHED", "MoreFreeGamesStatusChanged AVAILABLE",
                "OnError SDK_NOT_READY not ready", "OnError SDK_IS_CLOSED closed"), listener.calls);
    }
}
