package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Checks the FAN banner, interstitial, native and rewarded ad wrappers inside a launched game
 * activity, using the calls recorded by NativeCore. The static FAN.relativeLayout and
 * FAN.s_incentivizedMap are cleared before launch so each test starts without ads left over from
 * an earlier one. idle() drains main-thread work before any layout or notification is read.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceNetworkTest {

    @Before
    public void launchGame() {
        FAN.relativeLayout = null;
        FAN.s_incentivizedMap = null;
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        // Launch work is drained before the reset so only the test's own notifications are
        // recorded.
        idle();
        NativeCore.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadedShownAndHidden() {
        FAN.LoadBanner("banner-placement");
        idle();
        FAN.ShowBanner(0, 0, Constants.Anchor.AD_BOTTOM_CENTER);
        idle();
        // The banner is the first child of FAN.relativeLayout, and that layout sits on top of the
        // game's ads container.
        View banner = FAN.relativeLayout.getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(FAN.relativeLayout, Utils.getView().getChildAt(Utils.getView().getChildCount() - 1));

        FAN.HideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Arrays.asList("FanNotifyEvent(0, 5, 0, )", "FanNotifyEvent(0, 0, 0, )", "FanNotifyEvent(0, 1, 0, )",
                "FanNotifyEvent(0, 4, 0, )"), NativeCore.calls);
    }

    @Test
    public void bannerLoadedAfterAFailedRefreshReportsLoaded() {
        FAN.LoadBanner("banner-placement");
        idle();
        // The listener's error callback is called directly with error 1001 to simulate a failed
        // refresh; the load that follows must still report the same notification as a fresh load.
        new BannerFANListener().onError(BannerFAN.bannerView, new AdError(1001, "No fill"));
        FAN.LoadBanner("banner-placement");
        idle();

        assertEquals("FanNotifyEvent(0, 0, 0, )", NativeCore.calls.get(NativeCore.calls.size() - 1));
    }

    @Test
    public void interstitialLoadedShownAndDismissed() {
        FAN.LoadInterstitial("interstitial-placement");
        idle();
        FAN.ShowInterstitial();
        idle();

        assertEquals(Arrays.asList("FanNotifyEvent(1, 5, 0, )", "FanNotifyEvent(1, 0, 0, )", "FanNotifyEvent(1, 1, 0, )",
                "FanNotifyEvent(1, 4, 0, )"), NativeCore.calls);
    }

    @Test
    public void nativeAdShownWithAdChoicesAndClosedByItsButton() {
        FAN.LoadNative("native-placement", "shop");
        idle();
        FAN.ShowNative(200, 100, 0, 0, "_template_native_ad_100_fan", "");
        idle();

        RelativeLayout nativeLayout = (RelativeLayout) FAN.relativeLayout.getChildAt(0);
        assertTrue(JavaUtils.nativeMediaView instanceof MediaView);
        // The template receives a media view and an AdChoicesView inside the icon holder; here the
        // close button is child 1.
        assertTrue(JavaUtils.nativeAdFavIcon.getChildAt(0) instanceof AdChoicesView);
        View closeButton = nativeLayout.getChildAt(1);
        assertEquals(R.id.close_button, closeButton.getId());

        // The ad view is clicked before the close button, which adds a fifth notification to the
        // expected list.
        JavaUtils.nativeAdView.performClick();
        closeButton.performClick();
        idle();
        // Closing empties the native layout.
        assertEquals(0, nativeLayout.getChildCount());
        assertEquals(Arrays.asList("FanNotifyEvent(2, 5, 0, )", "FanNotifyEvent(2, 0, 0, shop)", "FanNotifyEvent(2, 1, 0, shop)",
                "FanNotifyEvent(2, 3, 0, shop)", "FanNotifyEvent(2, 4, 0, shop)"), NativeCore.calls);
    }

    @Test
    public void incentivizedAdsAreKeptPerLocationWithTheirReward() {
        FAN.LoadIncentivized("rewarded-placement", "shop", "player-1");
        FAN.LoadIncentivized("rewarded-placement", "level_end", "player-1");
        idle();
        // Load notifications are cleared so that only those from showing "shop" are checked.
        NativeCore.calls.clear();

        FAN.ShowIncentivized("shop");
        idle();
        assertEquals(Arrays.asList("FanNotifyEvent(3, 1, 0, shop)", "FanNotifyEvent(3, 6, 0, shop)", "FanNotifyEvent(3, 4, 0, shop)"),
                NativeCore.calls);
        // The shown "shop" entry is marked for deletion rather than removed at once, while
        // "level_end" stays loaded.
        assertTrue(FAN.s_incentivizedMap.get("shop").m_shouldBeDeleted);
        assertTrue(FAN.s_incentivizedMap.get("level_end").m_rewardedVideoAd.isAdLoaded());

        // The next LoadIncentivized drops entries marked for deletion, so "shop" is gone
        // afterwards.
        FAN.LoadIncentivized("rewarded-placement", "level_end", "player-1");
        assertFalse(FAN.s_incentivizedMap.containsKey("shop"));
    }

    @Test
    public void incentivizedAdShownWithoutLoadReportsError() {
        // Showing a location that was never loaded gives one notification with code 2 and an empty
        // location.
        FAN.ShowIncentivized("never_loaded");

        assertEquals(Arrays.asList("FanNotifyEvent(3, 2, 0, )"), NativeCore.calls);
    }
}
