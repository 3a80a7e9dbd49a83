/*
 * Drives Unity Ads rewarded videos through static methods and one shared listener instance,
 * forwarding results through UnityAds.NotifyEvent. Configure resets the placement-to-location map,
 * stores the user id and initializes the SDK with the listener. ShowIncentivized checks readiness,
 * stores a server id made of the user id, location and uuid in player metadata, records which ads
 * location the placement was shown for, and calls show. Each callback that has a placement id
 * looks up that location, falling back to "", so Configure must run before any show or callback.
 */
package com.solsatra.PublishingSDK;

import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.PlayerMetaData;

import java.util.HashMap;

class IncentivizedUnityAds implements IUnityAdsExtendedListener {

    /**
     * Created by Configure and registered as the SDK listener.
     */
    static IncentivizedUnityAds incentivizedUnityAds;
    /**
     * The customId from Configure, used as the first field of the server id.
     */
    private static String s_userId;

    /**
     * Maps each placement id to the ads location of its latest show; a second show on the same
     * placement overwrites the entry.
     */
    private static HashMap<String, String> s_locationsMap;

    static void ShowIncentivized(String sdkLocation, String adsLocation, String uuid) {

        // There is no separate load step here, so ADS_LOADED is sent at show time once the
        // placement is ready.
        if (CheckIncentivizedAdAvailable(sdkLocation)) {

            // For example, user id "u1", location "shop" and uuid "abc" give "u1|shop|abc".
            String playerMetaData = s_userId + "|" + adsLocation + "|" + uuid;

            UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOADED, adsLocation);

            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " ShowIncentivized ", "UnityAds : ShowIncentivized - playerMetadata = " + playerMetaData);

            PlayerMetaData playerData = new PlayerMetaData(UnityAds.mainActivity);
            playerData.setServerId(playerMetaData);
            // The metadata is committed before show is called.
            playerData.commit();

            if ((s_locationsMap != null)) {
                // The later put replaces the earlier location, so callbacks for the earlier show
                // would carry the new location.
                if (s_locationsMap.containsKey(sdkLocation)) {
                    JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " ShowIncentivized ", "Warning: placement id " + sdkLocation
                            + " is used for multiple locations. This will generate inconsistencies in callbacks");
                }

                s_locationsMap.put(sdkLocation, adsLocation);
            }

            com.unity3d.ads.UnityAds.show(UnityAds.mainActivity, sdkLocation);

            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " ShowIncentivized ", "Loaded ad Unity");
        } else {

            // A placement that is not ready sends ADS_ERROR and never reaches show.
            UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", "", "AD_NOT_READY");
        }

    }

    static boolean CheckIncentivizedAdAvailable(String sdkLocation) {
        return com.unity3d.ads.UnityAds.isReady(sdkLocation);
    }

    static void Configure(String appID, String zoneIDs, String customId, boolean logEnabled, int COPPA_userAge, boolean testAdsEnabled) {
        // Each Configure call starts a new map, which drops earlier placement entries.
        s_locationsMap = new HashMap<>();
        s_userId = customId;
        incentivizedUnityAds = new IncentivizedUnityAds();

        com.unity3d.ads.UnityAds.setDebugMode(logEnabled);
        // The singleton becomes the listener for every callback below.
        com.unity3d.ads.UnityAds.initialize(UnityAds.mainActivity, appID, incentivizedUnityAds, testAdsEnabled);

        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " Configure ", "UnityAds : Initialize- customId = " + s_userId);
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " UnityAds SDK Version : ", com.unity3d.ads.UnityAds.getVersion());

    }

    // IUnityAdsListener ---
    @Override
    public void onUnityAdsReady(String zoneId) {

        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsReady ", "ad is ready : " + zoneId);

    }

    @Override
    public void onUnityAdsStart(String placementId) {

        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsStart ", "Unity: Ads_Started : " + placementId);

        // An unknown placement reports under the empty location.
        String adsLocation = s_locationsMap.get(placementId);
        if (adsLocation == null)
            adsLocation = "";
        UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_VIEW, adsLocation);
    }

    @Override
    public void onUnityAdsFinish(String placementId, com.unity3d.ads.UnityAds.FinishState result) {

        String adsLocation = s_locationsMap.get(placementId);
        if (adsLocation == null)
            adsLocation = "";

        // COMPLETED sends ADS_REWARD with code 0 and then ADS_FINISHED, SKIPPED sends code 1 and
        // then ADS_FINISHED, and ERROR sends only ADS_ERROR with no finish event.
        if (result == com.unity3d.ads.UnityAds.FinishState.COMPLETED) {
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsFinish ", "Unity: Ads_Finished- Reward OK");
            // -------------------------------------
            // Reward OK
            UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REWARD, 0, 0, "", adsLocation);

            // -------------------------------------
            // Finished
            UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_FINISHED, adsLocation);
        } else if (result == com.unity3d.ads.UnityAds.FinishState.ERROR) {
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsFinish ", "Unity: Ads_Error");
            UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, UnityAds.ADS_UNITYADS_REWARD_FAIL, 0, "",
                    adsLocation);
        } else if (result == com.unity3d.ads.UnityAds.FinishState.SKIPPED) {
            JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsFinish ", "Unity: Ads_Finished- Reward FAILED");
            // -------------------------------------
            // Reward FAIL
            UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REWARD, 1, 0, "", adsLocation);

            // -------------------------------------
            // Finished
            UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_FINISHED, adsLocation);
        }

    }

    @Override
    public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError error, String message) {

        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onUnityAdsError ", "Unity: Ads_Error " + message);
        // This callback has no placement id, so the error's ordinal is sent as the code with an
        // empty location.
        UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, error.ordinal(), "");

    }

    @Override
    public void onUnityAdsClick(String placementId) {
        String adsLocation = s_locationsMap.get(placementId);
        if (adsLocation == null)
            adsLocation = "";
        UnityAds.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_CLICKED, adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedUnityAds.java ", " onClicked ", "Unity Incentivized - User clicked on ad");
    }

    /**
     * Placement state changes are ignored.
     */
    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, com.unity3d.ads.UnityAds.PlacementState oldState,
            com.unity3d.ads.UnityAds.PlacementState newState) {

    }

}
