package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    ViewGroup adsLayout;

    @Before
    public void launchGame() {
        // Setting up the activity installs the ads container that Utils.getView returns.
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        adsLayout = Utils.getView();
        // Launch work is drained before NativeCore.reset so that calls made during startup are not
        // counted.
        idle();
        NativeCore.reset();
    }

    @After
    public void forgetTargetingAndBanner() {
        BannerAdMob.bannerFirstLoad = false;
        AdMob.location = null;
        AdMob.gender = 0;
        AdMob.birthday = null;
        AdMob.isCoopa = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View lastAd() {
        // The most recently added child is taken to be the ad that was just shown.
        return adsLayout.getChildAt(adsLayout.getChildCount() - 1);
    }

    @Test
    public void bannerLoadedShownMovedAndHidden() {
        AdMob.LoadBanner("banner-unit");
        idle();
        AdMob.ShowBanner(5, 6, Constants.Anchor.AD_BOTTOM_RIGHT);
        idle();
        View banner = lastAd();
        // The bottom-right anchor is checked through the RelativeLayout rules on the banner's
        // layout params.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // ChangeBanner repositions the same banner view, so the earlier reference is read again.
        AdMob.ChangeBanner(0, 0, Constants.Anchor.AD_TOP_CENTER);
        idle();
        rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        AdMob.HideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Hiding sets the view to GONE and also clears BannerAdMob.bannerView; every banner
        // notification carries the same first argument.
        assertNull(BannerAdMob.bannerView);
        assertEquals(Arrays.asList("AdMobNotifyEvent(0, 5, 0, )", "AdMobNotifyEvent(0, 0, 0, )", "AdMobNotifyEvent(0, 1, 0, )",
                "AdMobNotifyEvent(0, 4, 0, )"), NativeCore.calls);
    }

    @Test
    public void bannerHiddenBeforeShownReportsError() {
        AdMob.LoadBanner("banner-unit");
        idle();
        AdMob.HideBanner();
        idle();

        // Hiding a banner that was loaded but never shown ends with a notification carrying code
        // 100, which the test name calls an error.
        assertEquals("AdMobNotifyEvent(0, 2, 100, )", NativeCore.calls.get(NativeCore.calls.size() - 1));
    }

    @Test
    public void bannerLoadedAfterAFailedRefreshReportsLoaded() {
        AdMob.LoadBanner("banner-unit");
        idle();
        // A failed refresh is simulated by calling the listener directly; the load that follows
        // must still end with the same notification as a fresh load.
        new BannerAdMobListener().onAdFailedToLoad(3);
        AdMob.LoadBanner("banner-unit");
        idle();

        assertEquals("AdMobNotifyEvent(0, 0, 0, )", NativeCore.calls.get(NativeCore.calls.size() - 1));
    }

    @Test
    public void interstitialLoadedShownAndClosed() {
        AdMob.LoadInterstitial("interstitial-unit");
        idle();
        AdMob.ShowInterstitial();
        idle();

        assertEquals(Arrays.asList("AdMobNotifyEvent(1, 5, 0, )", "AdMobNotifyEvent(1, 0, 0, )", "AdMobNotifyEvent(1, 1, 0, )",
                "AdMobNotifyEvent(1, 4, 0, )"), NativeCore.calls);
    }

    @Test
    public void nativeAdShownInItsTemplateMovedAndClosedByItsButton() {
        AdMob.LoadNative("native-unit", "shop");
        idle();
        AdMob.ShowNative(200, 100, 10, 20, "_template_native_ad_100_admob");
        idle();

        RelativeLayout nativeLayout = (RelativeLayout) lastAd();
        // The shown layout is also kept in NativeAdMob.nativeAdLayout, with the close button as
        // child 0 and the ad view as child 1.
        assertEquals(NativeAdMob.nativeAdLayout, nativeLayout);
        assertTrue(nativeLayout.getChildAt(1) instanceof NativeContentAdView);
        View closeButton = nativeLayout.getChildAt(0);
        assertEquals(R.id.close_button, closeButton.getId());
        // The x argument of ShowNative, 10, becomes the layout's left margin.
        assertEquals(10, ((RelativeLayout.LayoutParams) nativeLayout.getLayoutParams()).leftMargin);

        AdMob.ChangeNative(30, 40);
        idle();
        assertEquals(30, ((RelativeLayout.LayoutParams) nativeLayout.getLayoutParams()).leftMargin);
        assertEquals(40, ((RelativeLayout.LayoutParams) nativeLayout.getLayoutParams()).topMargin);

        closeButton.performClick();
        idle();
        // Once the close button has removed the layout, ChangeNative(50, 60) must not put it back;
        // its parent stays null.
        AdMob.ChangeNative(50, 60);
        idle();
        assertEquals(null, nativeLayout.getParent());
        // After the first notification, whose location is empty, each native notification carries
        // the location name "shop" passed to LoadNative.
        assertEquals(Arrays.asList("AdMobNotifyEvent(2, 5, 0, )", "AdMobNotifyEvent(2, 0, 0, shop)", "AdMobNotifyEvent(2, 1, 0, shop)",
                "AdMobNotifyEvent(2, 4, 0, shop)"), NativeCore.calls);
    }

    @Test
    public void nativeAdReloadedWhileShownIsHiddenLater() {
        AdMob.LoadNative("native-unit", "shop");
        idle();
        AdMob.ShowNative(200, 100, 10, 20, "_template_native_ad_100_admob");
        idle();
        // Loads again while an ad is on screen; the final HideNative must still detach the layout
        // placed by the second show.
        AdMob.LoadNative("native-unit", "shop");
        idle();
        AdMob.ShowNative(200, 100, 10, 20, "_template_native_ad_100_admob");
        idle();
        View nativeLayout = lastAd();
        AdMob.HideNative();
        idle();

        assertNull(nativeLayout.getParent());
        assertEquals(Arrays.asList("AdMobNotifyEvent(2, 5, 0, )", "AdMobNotifyEvent(2, 0, 0, shop)", "AdMobNotifyEvent(2, 1, 0, shop)",
                "AdMobNotifyEvent(2, 5, 0, )", "AdMobNotifyEvent(2, 4, 0, shop)", "AdMobNotifyEvent(2, 0, 0, shop)",
                "AdMobNotifyEvent(2, 1, 0, shop)", "AdMobNotifyEvent(2, 4, 0, shop)"), NativeCore.calls);
    }

    @Test
    public void nativeAdWithUnknownTemplateReportsLayoutError() {
        AdMob.LoadNative("native-unit", "shop");
        idle();
        // An unknown template name ends with code 101 for the native ad, which the test name calls
        // a layout error.
        AdMob.ShowNative(300, 100, 0, 0, "no_such_template");
        idle();

        assertEquals("AdMobNotifyEvent(2, 2, 101, shop)", NativeCore.calls.get(NativeCore.calls.size() - 1));
    }

    @Test
    public void userTargetingGoesIntoEachRequest() {
        // Targeting values are stored before any load, and every request's log line under the
        // "Ads" tag must include them.
        AdMob.SendUserLocation(26.1, 44.4);
        AdMob.SendUserGender(2);
        AdMob.SendUserBirthday(1990, 5, 17);
        AdMob.SendUserCoopa(true);
        AdMob.LoadBanner("banner-unit");
        AdMob.LoadInterstitial("interstitial-unit");
        AdMob.LoadNative("native-unit", "shop");
        idle();

        for (String unit : new String[]{"banner-unit", "interstitial-unit", "native-unit"}) {
            String request = null;
            // The last matching log line for each unit is used.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
                if (item.msg.startsWith("Loading ad for " + unit + ":"))
                    request = item.msg;
            // The SendUserLocation arguments 26.1, 44.4 appear in the log as 44.4,26.1; the
            // birthday is checked in two parts so the time zone between the time and the year is
            // never matched.
            assertTrue(request, request.contains("location=44.4,26.1 gender=2 birthday=Thu May 17 00:00:00"));
            assertTrue(request, request.endsWith("1990 childDirected=true"));
        }
    }
}
