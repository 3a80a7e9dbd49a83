/*
 * Stand-in for libPublishingSDK, the SDK's native (C++) core, which is not in this repository.
 * Robolectric shadows of the package's native methods (robolectric.properties loads them for every run):
 * plain routing of the game's calls to one network for each format (AdMob banners and interstitials, Vungle
 * incentivized ads, the game's location string as the network's ad unit or placement id), the network's events
 * for those requests turned into the game listener's calls, and a record of every call that reaches the core.
 */
package com.solsatra.PublishingSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the last banner and interstitial location, plus the banner's offsets and anchor, so that
 * an AdMob loaded event shows the ad and any other AdMob event reaches the listener under that
 * location; AdMob events are dropped until a show call has set the location for their type. A
 * Vungle load answer for a location with a pending availability check becomes one availability
 * status, and the check is dropped. Other Vungle events reach the listener only for a shown
 * incentivized location, until its finished or error event removes it. The FAN, UnityAds, web
 * view, ads, location and modal shadows only record calls, except NativeGetTime.
 */
public class NativeCore {
    // Every call that reached the core, as "name(arg, arg, ...)"
    public static final List<String> calls = new ArrayList<String>();

    private static String bannerLocation = null;
    private static String interstitialLocation = null;
    private static int bannerX, bannerY, bannerAnchor;
    private static final Set<String> availabilityChecks = new HashSet<String>();
    private static final Set<String> incentivizedLocations = new HashSet<String>();

    // Forgets the requests and the record of an earlier run
    public static void reset() {
        calls.clear();
        bannerLocation = null;
        interstitialLocation = null;
        availabilityChecks.clear();
        incentivizedLocations.clear();
    }

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++)
            call.append(i == 0 ? "" : ", ").append(args[i]);
        calls.add(call.append(')').toString());
    }

    static int anchorFor(AdAlign align) {
        switch (align) {
            case TOP_LEFT:
                return Constants.Anchor.AD_TOP_LEFT;
            case TOP_CENTER:
                return Constants.Anchor.AD_TOP_CENTER;
            case TOP_RIGHT:
                return Constants.Anchor.AD_TOP_RIGHT;
            case BOTTOM_LEFT:
                return Constants.Anchor.AD_BOTTOM_LEFT;
            case BOTTOM_RIGHT:
                return Constants.Anchor.AD_BOTTOM_RIGHT;
            default:
                return Constants.Anchor.AD_BOTTOM_CENTER;
        }
    }

    // An event of a request the core made becomes the game listener's call
    static void notifyListener(String location, int constantsAdType, int event, int error) {
        int adType = AdType.toInt(constantsAdType == Constants.AdType.BANNER ? AdType.BANNER
                : constantsAdType == Constants.AdType.INTERSTITIAL ? AdType.INTERSTITIAL : AdType.INCENTIVIZED);
        if (event == Constants.EventType.ADS_VIEW)
            SolsatraListener.NotifyAdWillDisplay(location, adType);
        else if (event == Constants.EventType.ADS_ERROR)
            SolsatraListener.NotifyAdWillNotDisplay(location, AdNotDisplayReason.toInt(error == Constants.CustomErrors.HIDE_BEFORE_LOADED
                    ? AdNotDisplayReason.CANCELLED : AdNotDisplayReason.NO_AD_AVAILABLE), adType);
        else if (event == Constants.EventType.ADS_FINISHED)
            SolsatraListener.NotifyAdWasClosed(location, adType);
        else if (event == Constants.EventType.ADS_REWARD && error == 0)
            SolsatraListener.NotifyAdReward(location);
    }

    @Implements(PublishingSDK.class)
    public static class Publishing {
        @Implementation
        protected static boolean nativeInit(String gameKey, String gameVersion, int language, boolean testMode) {
            record("nativeInit", gameKey, gameVersion, language, testMode);
            AdsManager.Init(Utils.getActivity(), Utils.getView());
            IGP.SetGameLanguage(language);
            Vungle.Configure(gameKey, "", "");
            Utils.RunOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    SolsatraListener.NotifySDKReady();
                }
            });
            return true;
        }

        @Implementation
        protected static void nativeShowBanner(String location, int dx, int dy, int vAlign) {
            record("nativeShowBanner", location, dx, dy, vAlign);
            bannerLocation = location;
            bannerX = dx;
            bannerY = dy;
            bannerAnchor = anchorFor(AdAlign.fromInt(vAlign));
            AdMob.LoadBanner(location);
        }

        @Implementation
        protected static void nativeHideBanner() {
            record("nativeHideBanner");
            AdMob.HideBanner();
        }

        @Implementation
        protected static void nativeShowInterstitial(String location) {
            record("nativeShowInterstitial", location);
            interstitialLocation = location;
            AdMob.LoadInterstitial(location);
        }

        @Implementation
        protected static void nativeCheckIncentivizedAdAvailable(String location) {
            record("nativeCheckIncentivizedAdAvailable", location);
            availabilityChecks.add(location);
            Vungle.LoadIncentivized(location, location);
        }

        @Implementation
        protected static void nativeShowIncentivizedAd(String location) {
            record("nativeShowIncentivizedAd", location);
            incentivizedLocations.add(location);
            Vungle.ShowIncentivized(location, location, UUID.randomUUID().toString());
        }

        @Implementation
        protected static void nativeShowMoreFreeGames() {
            record("nativeShowMoreFreeGames");
            IGP.ShowMoreFreeGames(System.getProperty("igp.url", "http://localhost:8080/igp"));
        }

        @Implementation
        protected static void nativeSetGameLanguage(int language) {
            record("nativeSetGameLanguage", language);
            IGP.SetGameLanguage(language);
        }

        @Implementation
        protected static void nativePause() {
            record("nativePause");
            Vungle.onPause();
        }

        @Implementation
        protected static void nativeResume() {
            record("nativeResume");
            Vungle.onResume();
        }

        @Implementation
        protected static boolean nativeOnBackPressed() {
            record("nativeOnBackPressed");
            return false;
        }

        @Implementation
        protected static void nativeSendPurchaseEvent(String contentId, int purchaseAction, float pricePaid) {
            record("nativeSendPurchaseEvent", contentId, purchaseAction, pricePaid);
        }

        @Implementation
        protected static void nativeClose() {
            record("nativeClose");
        }
    }

    @Implements(AdMob.class)
    public static class AdMobEvents {
        @Implementation
        protected static void AdMobNotifyEvent(int adsType, int adsEvent, int extra, String s) {
            record("AdMobNotifyEvent", adsType, adsEvent, extra, s);
            String location = adsType == Constants.AdType.BANNER ? bannerLocation
                    : adsType == Constants.AdType.INTERSTITIAL ? interstitialLocation : null;
            if (location == null)
                return;
            if (adsEvent != Constants.EventType.ADS_LOADED)
                notifyListener(location, adsType, adsEvent, extra);
            else if (adsType == Constants.AdType.BANNER)
                AdMob.ShowBanner(bannerX, bannerY, bannerAnchor);
            else
                AdMob.ShowInterstitial();
        }
    }

    @Implements(Vungle.class)
    public static class VungleEvents {
        @Implementation
        protected static void VungleNotifyEvent(int adType, String sdkLocation, int eventType, int error, int reward, String reward_name, String location) {
            record("VungleNotifyEvent", adType, sdkLocation, eventType, error, reward, reward_name, location);
            boolean loadAnswer = eventType == Constants.EventType.ADS_LOADED || eventType == Constants.EventType.ADS_LOAD_FAILED;
            if (loadAnswer && availabilityChecks.remove(location))
                SolsatraListener.NotifyReceivedAdAvailableStatus(location, AdAvailableStatus.toInt(
                        eventType == Constants.EventType.ADS_LOADED ? AdAvailableStatus.AVAILABLE : AdAvailableStatus.NOT_AVAILABLE));
            else if (incentivizedLocations.contains(location)) {
                if (eventType == Constants.EventType.ADS_FINISHED || eventType == Constants.EventType.ADS_ERROR)
                    incentivizedLocations.remove(location);
                notifyListener(location, adType, eventType, error);
            }
        }
    }

    @Implements(FAN.class)
    public static class FanEvents {
        @Implementation
        protected static void FanNotifyEvent(int adtype, int eventtype, int error_code, String location) {
            record("FanNotifyEvent", adtype, eventtype, error_code, location);
        }
    }

    @Implements(UnityAds.class)
    public static class UnityAdsEvents {
        @Implementation
        protected static void UnityAdsNotifyEvent(int adType, int eventType, int error, int reward, String reward_name, String location) {
            record("UnityAdsNotifyEvent", adType, eventType, error, reward, reward_name, location);
        }
    }

    @Implements(AndroidWebView.class)
    public static class WebView {
        @Implementation
        protected static void NativeButtonClicked(long parent, int id) {
            record("NativeButtonClicked", parent, id);
        }

        @Implementation
        protected static boolean NativeShouldOpenURL(long parent, String url) {
            record("NativeShouldOpenURL", parent, url);
            return true;
        }

        @Implementation
        protected static void NativeOnFinishLoad(long parent) {
            record("NativeOnFinishLoad", parent);
        }

        @Implementation
        protected static void NativeOnFailedLoad(long parent, String description) {
            record("NativeOnFailedLoad", parent, description);
        }

        @Implementation
        protected static void NativeOnTouch(long parent) {
            record("NativeOnTouch", parent);
        }

        @Implementation
        protected static long NativeGetTime() {
            return System.currentTimeMillis();
        }

        @Implementation
        protected static void NativeOnJavaScriptEvaluated(long parent, String result, int scriptID) {
            record("NativeOnJavaScriptEvaluated", parent, result, scriptID);
        }

        @Implementation
        protected static void NativeOnCreateWindow(long parent, long time, String url) {
            record("NativeOnCreateWindow", parent, url);
        }
    }

    @Implements(AndroidAds.class)
    public static class Ads {
        @Implementation
        protected static void NativeOnVolumeChanged(long parent) {
            record("NativeOnVolumeChanged", parent);
        }

        @Implementation
        protected static void NativeOnChangeOrientation(long parent) {
            record("NativeOnChangeOrientation", parent);
        }
    }

    @Implements(GeoLocator.class)
    public static class Location {
        @Implementation
        protected static void nativeUpdateLocation(double latitude, double longitude, float accuracy) {
            record("nativeUpdateLocation", latitude, longitude, accuracy);
        }
    }

    @Implements(GLModalWebView.class)
    public static class ModalWebView extends ShadowActivity {
        @Implementation
        protected static void nativeOpen() {
            record("nativeOpen");
        }

        @Implementation
        protected static void nativeClose() {
            record("nativeClose");
        }

        @Implementation
        protected static void nativeResponse(String code, String message) {
            record("nativeResponse", code, message);
        }
    }
}
