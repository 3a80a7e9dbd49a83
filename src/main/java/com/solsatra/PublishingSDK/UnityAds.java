/*
 * Keeps the activity and view used for Unity Ads as static state, and passes configuration,
 * availability checks and incentivized show requests on to IncentivizedUnityAds. Init, or
 * SetActivity and SetView, supplies that state; this code stores it but does not read it. Every ad
 * event goes to a single native method through three NotifyEvent overloads, which fill in 0, 0 and
 * an empty reward name for the values a caller leaves out.
 */
package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.view.ViewGroup;

import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;

class UnityAds {

    static int ADS_UNITYADS_REWARD_FAIL = -3;

    static ViewGroup parentViewGroup;
    static Activity mainActivity;

    static void onResume() {
    }

    static void onPause() {
    }

    static void Init(Activity mainActivity, ViewGroup parentViewGroup) {
        //Log
        JavaUtils.AdsManagerLog("UnityAds.java ", " Init ", "Init UnityAds");

        // Init sets both fields at once, and the setters each replace one of them later, for
        // example when the game switches activity.
        UnityAds.parentViewGroup = parentViewGroup;
        UnityAds.mainActivity = mainActivity;
    }

    static void SetActivity(Activity activity) {
        mainActivity = activity;
    }

    static void SetView(ViewGroup view) {
        parentViewGroup = view;
    }

    static void Configure(String appID, String zoneIDs, String customId, boolean logEnabled, int userAge, boolean testAdsEnabled) {
        //Log
        JavaUtils.AdsManagerLog("UnityAds.java ", " Configure ", "Configure UnityAds. appID: " + appID + " zoneIDs: " + zoneIDs + " customId: " + customId + " userAge: " + userAge);

        IncentivizedUnityAds.Configure(appID, zoneIDs, customId, logEnabled, userAge, testAdsEnabled);
    }

    static void ShowIncentivized(String sdkLocation, String location, String uuid) {
        // The request event is reported with the game's location. The show call then also gets the
        // SDK location and the uuid.
        NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REQUEST, location);
        IncentivizedUnityAds.ShowIncentivized(sdkLocation, location, uuid);
    }

    static boolean CheckIncentivizedAdAvailable(String sdkLocation) {
        return IncentivizedUnityAds.CheckIncentivizedAdAvailable(sdkLocation);
    }

    static void NotifyEvent(int adType, int eventType, String location) {
        // This is the shortest form: there is no error and no reward, so the error and the reward
        // are 0 and the reward name is empty.
        UnityAdsNotifyEvent(adType, eventType, 0, 0, "", location);
    }

    static void NotifyEvent(int adType, int eventType, int error, String location) {
        UnityAdsNotifyEvent(adType, eventType, error, 0, "", location);
    }

    static void NotifyEvent(int adType, int eventType, int error, int reward, String reward_name, String location) {
        UnityAdsNotifyEvent(adType, eventType, error, reward, reward_name, location);
    }

    /**
     * All three NotifyEvent overloads call this native method.
     */
    private static native void UnityAdsNotifyEvent(int adType, int eventType, int error, int reward, String reward_name, String location);
}
