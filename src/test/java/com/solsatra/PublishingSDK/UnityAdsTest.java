/*
 * Checks the UnityAds bridge after Configure. A configured placement should report as available,
 * showing it should log player metadata, and its listener should send a particular order of
 * UnityAdsNotifyEvent calls to the core. NativeCore is reset after Configure so configuration
 * calls are not counted.
 */
package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

    @Before
    public void launchGameAndConfigure() {
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        UnityAds.Configure("game-id", "rewardedVideo", "player-1", false, 0, true);
        NativeCore.reset();
    }

    @Test
    public void incentivizedShownWithPlayerMetadataAndRewarded() {
        assertTrue(UnityAds.CheckIncentivizedAdAvailable("rewardedVideo"));
        UnityAds.ShowIncentivized("rewardedVideo", "shop", "uuid-1");

        // The logged metadata joins the server id, the location and the uuid with "|".
        assertEquals("player.server_id=player-1|shop|uuid-1", ShadowLog.getLogsForTag("UnityAds").get(0).msg);
        // Every event from this show carries its location "shop" as the last argument.
        assertEquals(Arrays.asList("UnityAdsNotifyEvent(3, 5, 0, 0, , shop)", "UnityAdsNotifyEvent(3, 0, 0, 0, , shop)",
                "UnityAdsNotifyEvent(3, 1, 0, 0, , shop)", "UnityAdsNotifyEvent(3, 6, 0, 0, , shop)",
                "UnityAdsNotifyEvent(3, 4, 0, 0, , shop)"), NativeCore.calls);
    }

    @Test
    public void skippedErrorAndFailedFinishesReachTheCore() {
        UnityAds.ShowIncentivized("rewardedVideo", "shop", "uuid-1");
        NativeCore.calls.clear();
        // IncentivizedUnityAds keeps its listener in a static field, and the test calls its
        // callbacks directly.
        IncentivizedUnityAds listener = IncentivizedUnityAds.incentivizedUnityAds;

        // A SKIPPED finish sends two events, with 1 in the third argument of the first. An ERROR
        // finish sends one event with -3. The show error and the click that follow carry an empty
        // location.
        listener.onUnityAdsFinish("rewardedVideo", com.unity3d.ads.UnityAds.FinishState.SKIPPED);
        listener.onUnityAdsFinish("rewardedVideo", com.unity3d.ads.UnityAds.FinishState.ERROR);
        listener.onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError.SHOW_ERROR, "no fill");
        listener.onUnityAdsClick("unknownPlacement");

        assertEquals(Arrays.asList("UnityAdsNotifyEvent(3, 6, 1, 0, , shop)", "UnityAdsNotifyEvent(3, 4, 0, 0, , shop)",
                "UnityAdsNotifyEvent(3, 2, -3, 0, , shop)", "UnityAdsNotifyEvent(3, 2, 3, 0, , )",
                "UnityAdsNotifyEvent(3, 3, 0, 0, , )"), NativeCore.calls);
    }
}
