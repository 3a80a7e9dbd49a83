/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), an ad service SDK that is not rebuilt here.
 * Plain: once initialized every placement is ready; a show starts and completes. No network.
 */
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public final class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        INVALID_ARGUMENT,
        SHOW_ERROR
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE
    }

    private static IUnityAdsExtendedListener listener = null;
    private static boolean debugMode = false;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener adsListener, boolean testMode) {
        listener = adsListener;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static boolean isReady(String placementId) {
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
