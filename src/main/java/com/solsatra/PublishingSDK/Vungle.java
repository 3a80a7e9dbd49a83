/*
 * Static front end for incentivized Vungle ads. It logs each call and forwards load, show, check,
 * hide and lifecycle calls to IncentivizedVungle. It keeps the activity and parent view group in
 * static fields set by Init, SetActivity and SetView. Ad events go back to native code through the
 * NotifyEvent overloads, which both end in one native method.
 */
package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.view.ViewGroup;

class Vungle {

    static int ADS_VUNGLE_REWARD_FAIL = -3;

    /**
     * Shared by all callers. Init sets both fields, while SetActivity and SetView each replace
     * only one.
     */
    static ViewGroup parentViewGroup;
    static Activity mainActivity;


    static void Init(Activity mainActivity, ViewGroup parentViewGroup) {
        //Log
        JavaUtils.AdsManagerLog("Vungle.java ", " Init ", "Init Vungle");

        Vungle.parentViewGroup = parentViewGroup;
        Vungle.mainActivity = mainActivity;
    }

    static void SetActivity(Activity activity) {
        mainActivity = activity;
    }

    static void SetView(ViewGroup view) {
        parentViewGroup = view;
    }

    /**
     * The zone IDs arrive as a single string and are passed on unchanged after being logged
     * together with the app and custom IDs.
     */
    static void Configure(String appID, String zoneIDs, String customId) {
        //Log
        JavaUtils.AdsManagerLog("Vungle.java ", " Configure ", "Configure Vungle. appID: " + appID + " zoneIDs: " + zoneIDs + " customId: " + customId);

        IncentivizedVungle.Configure(appID, zoneIDs, customId);
    }


    static void LoadIncentivized(String sdkLocation, String location) {
        //Log
        JavaUtils.AdsManagerLog("Vungle.java ", " LoadIncentivized ", "");
        IncentivizedVungle.LoadIncentivized(sdkLocation, location);
    }

    static void ShowIncentivized(String sdkLocation, String location, String uuid) {
        //Log
        JavaUtils.AdsManagerLog("Vungle.java ", " ShowIncentivized ", "");

        IncentivizedVungle.ShowIncentivized(sdkLocation, location, uuid);
    }

    /**
     * Returns whatever IncentivizedVungle reports for that SDK location, without logging.
     */
    static boolean CheckIncentivizedAdAvailable(String sdkLocation) {
        return IncentivizedVungle.CheckIncentivizedAdAvailable(sdkLocation);
    }

    static void HideIncentivized() {
        IncentivizedVungle.HideIncentivized();
    }

    /**
     * Lifecycle hooks that the host must call from its own pause and resume so IncentivizedVungle
     * can follow them.
     */
    static void onPause() {
        IncentivizedVungle.Pause();
    }

    static void onResume() {
        IncentivizedVungle.Resume();
    }


    /**
     * Short form for events without error or reward data: it sends error 0, reward 0 and a reward
     * name of a single space.
     */
    static void NotifyEvent(int adType, String sdkLocation, int eventType, String location) {
        VungleNotifyEvent(adType, sdkLocation, eventType, 0, 0, " ", location);
    }

    static void NotifyEvent(int adType, String sdkLocation, int eventType, int error, int reward, String reward_name, String location) {
        VungleNotifyEvent(adType, sdkLocation, eventType, error, reward, reward_name, location);
    }

    /**
     * Declared native, so it needs a matching JNI implementation to be loaded; otherwise any
     * NotifyEvent call throws UnsatisfiedLinkError.
     */
    private static native void VungleNotifyEvent(int adType, String sdkLocation, int eventType, int error, int reward, String reward_name, String location);
}
