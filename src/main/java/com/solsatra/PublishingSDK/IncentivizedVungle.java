/*
 * Drives Vungle rewarded videos through VunglePub using static methods and one listener instance,
 * forwarding results through Vungle.NotifyEvent together with the placement id. Configure splits
 * the zone list and posts SDK initialization to the UI thread, so s_vunglePub stays null until
 * that runnable runs. LoadIncentivized records which ads location belongs to a placement and
 * either reports it loaded or asks the SDK to load it. ShowIncentivized puts a combined user id on
 * the ad config and plays the ad. Each listener callback maps the placement id back to that
 * location, falling back to "".
 */
package com.solsatra.PublishingSDK;

import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;

class IncentivizedVungle implements VungleAdEventListener, VungleInitListener {

    /**
     * Created inside Configure's posted runnable and used for both init and ad event callbacks.
     */
    static IncentivizedVungle s_incentivizedVungle;
    static VunglePub s_vunglePub;
    /**
     * Static, yet recreated by the constructor, so each completed Configure drops the earlier
     * entries; LoadIncentivized writes it and the callbacks read it.
     */
    static HashMap<String, String> SDKLocationToAdsLocationMap;
    /**
     * Set in Configure's runnable and used as the first field of the incentivized user id.
     */
    static String s_userId;

    IncentivizedVungle() {
        SDKLocationToAdsLocationMap = new HashMap<String, String>();
    }

    static void Configure(final String appID, final String zoneIDs, final String customId) {
        // Split on single spaces, so "a b" gives ["a","b"] and "a  b" gives ["a","","b"].
        final String[] tokenizedZoneIDs = zoneIDs.split(" ");
        // Without a parent view nothing is initialized and no event is sent.
        if (Vungle.parentViewGroup != null) {
            Vungle.parentViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    if (Vungle.mainActivity != null) {
                        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Configure ",
                                "Configure Vungle Java, appid:" + appID + " customId:" + customId + "    " + zoneIDs);
                        s_vunglePub = VunglePub.getInstance();
                        s_incentivizedVungle = new IncentivizedVungle();
                        // The init listener receives onSuccess or onFailure, and
                        // clearAndSetEventListeners swaps in this instance for the ad events.
                        s_vunglePub.init(Vungle.mainActivity, appID, tokenizedZoneIDs, s_incentivizedVungle);
                        s_vunglePub.clearAndSetEventListeners(s_incentivizedVungle);
                        s_userId = customId;

                    } else {
                        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Configure ", "MainActivity is NULL");
                    }
                }
            });

            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Vungle SDK Version : ", "VungleDroid/5.1.0");
        }

    }

    static void LoadIncentivized(final String sdkLocation, final String adsLocation) {

        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " LoadIncentivized ", "sdkLocation=" + sdkLocation + " adsLocation=" + adsLocation);
        if (s_vunglePub != null) {
            // The mapping is stored before the availability check, so callbacks carry the ads
            // location in either branch.
            SDKLocationToAdsLocationMap.put(sdkLocation, adsLocation);

            if (CheckIncentivizedAdAvailable(sdkLocation)) {

                JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " LoadIncentivized ", "Ad is already loaded.");
                // An ad that is already playable is reported loaded right away with zero codes.
                Vungle.NotifyEvent(AdType.INCENTIVIZED, sdkLocation, EventType.ADS_LOADED, 0, 0, "", adsLocation);

            } else {

                JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " LoadIncentivized ", "Ad will load on " + sdkLocation);
                // The outcome arrives later through onAdAvailabilityUpdate.
                s_vunglePub.loadAd(sdkLocation);

            }
        } else {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " LoadIncentivized ", "Vungle instance is NULL!!!");
        }

    }

    static void ShowIncentivized(final String sdkLocation, final String adsLocation, final String uuid) {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " ShowIncentivized ",
                "on sdkLocation= " + sdkLocation + " and adsLocation= " + adsLocation + " with uuid " + uuid);

        // ADS_REQUEST is sent before the availability check, whether or not an ad can play.
        Vungle.NotifyEvent(AdType.INCENTIVIZED, sdkLocation, EventType.ADS_REQUEST, adsLocation);

        // Show does not touch the map, so callbacks use the location from the latest Load for this
        // placement.
        if (CheckIncentivizedAdAvailable(sdkLocation)) {

            // For example, user id "u1", location "shop" and uuid "abc" give "u1|shop|abc".
            String userId = s_userId + "|" + adsLocation + "|" + uuid;

            AdConfig overrideConfig = s_vunglePub.getGlobalAdConfig();
            // The config gets the combined user id and is then passed to playAd.
            overrideConfig.setIncentivizedUserId(userId);

            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " ShowIncentivized ", "CustomID : " + s_userId);

            s_vunglePub.playAd(sdkLocation, overrideConfig);
        } else {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " ShowIncentivized ", "CheckIncentivizedAdAvailable returned false on " + sdkLocation);
            Vungle.NotifyEvent(AdType.INCENTIVIZED, sdkLocation, EventType.ADS_ERROR, adsLocation);
        }

    }

    static boolean CheckIncentivizedAdAvailable(String sdkLocation) {
        // Stays false until Configure's runnable has created s_vunglePub.
        boolean adPlayable = false;
        if (s_vunglePub != null) {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", "CheckIncentivizedAdAvailable ",
                    Boolean.toString(s_vunglePub.isAdPlayable(sdkLocation)) + " " + sdkLocation);
            adPlayable = s_vunglePub.isAdPlayable(sdkLocation);
        }

        return adPlayable;
    }

    /**
     * Only logs, because no Vungle call is made to hide.
     */
    static void HideIncentivized() {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " HideIncentivized ", "HideIncentivized(Vungle)");

    }

    // //////////////////////////////////////////////////////////////////////////////
    // ////////////// IMPLEMENTATION of VungleAdEventListener interface
    // //////////////////////////////////////////////////////////////////////////////

    @Override
    public void onAdAvailabilityUpdate(String placementReferenceID, boolean isAdAvailable) {
        String adsLocation;

        // A null placement becomes "" so the map lookup and the event still get a string.
        if (placementReferenceID == null) {
            placementReferenceID = "";
        }

        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdAvailabilityUpdate ",
                "Vungle Incentivized onAdAvailabilityUpdate " + placementReferenceID + " " + isAdAvailable);

        adsLocation = SDKLocationToAdsLocationMap.get(placementReferenceID);

        if (adsLocation == null) {
            adsLocation = "";
        }

        // The SDK's availability flag chooses ADS_LOADED or ADS_LOAD_FAILED for the mapped
        // location.
        if (isAdAvailable) {
            Vungle.NotifyEvent(AdType.INCENTIVIZED, placementReferenceID, EventType.ADS_LOADED, 0, 0, "", adsLocation);
        } else {
            Vungle.NotifyEvent(AdType.INCENTIVIZED, placementReferenceID, EventType.ADS_LOAD_FAILED, 0, 0, "", adsLocation);
        }

    }

    @Override
    public void onAdStart(String placementReferenceID) {
        String adsLocation;

        // A null placement becomes "", as in the other callbacks.
        if (placementReferenceID == null) {
            placementReferenceID = "";
        }
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdStart ", "sdkLocation=" + placementReferenceID);
        
        adsLocation = SDKLocationToAdsLocationMap.get(placementReferenceID);

        if (adsLocation == null) {
            adsLocation = "";
        }

        // The start of playback is reported as ADS_VIEW.
        Vungle.NotifyEvent(AdType.INCENTIVIZED, placementReferenceID, EventType.ADS_VIEW, adsLocation);

    }

    @Override
    public void onAdEnd(String placementReferenceID, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        String adsLocation;

        if (placementReferenceID == null) {
            placementReferenceID = "";
        }

        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdEnd ", "sdkLocation = " + placementReferenceID + " wasSuccessfulView = "
                + Boolean.toString(wasSuccessfulView) + " wasCallToActionClicked = " + Boolean.toString(wasCallToActionClicked));

        adsLocation = SDKLocationToAdsLocationMap.get(placementReferenceID);

        if (adsLocation == null) {
            adsLocation = "";
        }

        // A successful view sends ADS_REWARD with code 0 and any other view sends code 1.
        if (wasSuccessfulView) {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdEnd ", "Vungle Incentivized - reward OK on adsLocation = " + adsLocation);
            Vungle.NotifyEvent(AdType.INCENTIVIZED, placementReferenceID, EventType.ADS_REWARD, 0, 0, "", adsLocation);

        } else {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdEnd ", "Vungle Incentivized - reward fail on adsLocation = " + adsLocation);
            Vungle.NotifyEvent(AdType.INCENTIVIZED, placementReferenceID, EventType.ADS_REWARD, 1, 0, "", adsLocation);

        }

        // A click is reported only at the end of the ad, between the reward event and
        // ADS_FINISHED.
        if (wasCallToActionClicked) {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onAdEnd ", "Vungle Incentivized - User clicked on ad on adsLocation = " + adsLocation);
            Vungle.NotifyEvent(AdType.INCENTIVIZED, placementReferenceID, EventType.ADS_CLICKED, adsLocation);

        }

        // ADS_FINISHED is sent last for every ended ad, whatever the view or click result.
        Vungle.NotifyEvent(AdType.INCENTIVIZED, placementReferenceID, EventType.ADS_FINISHED, adsLocation);

    }

    @Override
    public void onUnableToPlayAd(String sdkLocation, String reason) {
        if (sdkLocation == null) {
            sdkLocation = "";
        }

        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onUnableToPlayAd ", "Vungle Incentivized onUnableToPlayAd on " + sdkLocation + "for reason: "
                + reason);

        String adsLocation = SDKLocationToAdsLocationMap.get(sdkLocation);

        if (adsLocation == null) {
            adsLocation = "";
        }

        // A failed play is reported as ADS_ERROR against the mapped location.
        Vungle.NotifyEvent(AdType.INCENTIVIZED, sdkLocation, EventType.ADS_ERROR, adsLocation);
    }

    /**
     * Pause and Resume pass lifecycle calls to the SDK and do nothing before Configure has
     * finished.
     */
    static void Pause() {
        if (s_vunglePub != null) {
            s_vunglePub.onPause();
        }
    }

    static void Resume() {
        if (s_vunglePub != null) {
            s_vunglePub.onResume();
        }
    }

    @Override
    public void onSuccess() {

        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Configure ", "Vungle correctly initialized.");
        // Successful initialization is reported with an empty placement and location.
        Vungle.NotifyEvent(AdType.INCENTIVIZED, "", EventType.ADS_DID_FINISH_CONFIGURE_MODULE, "");
    }

    @Override
    public void onFailure(Throwable throwable) {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Configure ", "Vungle failed initialization.");
        // A failed initialization is reported as ADS_ERROR, and the throwable is not passed on.
        Vungle.NotifyEvent(AdType.INCENTIVIZED, "", EventType.ADS_ERROR, "");
    }
}
