/*
 * Manages one rewarded video from the com.facebook.ads library for a single ads location and turns
 * its callbacks into FAN.NotifyEvent calls tagged INCENTIVIZED. LoadIncentivized records the
 * location and posts to the UI thread, where any previous ad is destroyed and a new one is
 * created, given reward data and loaded with this object as its listener. ShowIncentivized and
 * HideIncentivized also post their work to that thread. They share m_rewardedVideoAd and
 * m_incentivizedAvailableForShow with the callbacks, which report events against m_adsLocation.
 * Load must come before Show, and m_shouldBeDeleted is raised once the instance has been hidden or
 * has failed to show.
 */
package com.solsatra.PublishingSDK;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.CustomErrors;
import com.solsatra.PublishingSDK.Constants.EventType;

class IncentivizedFAN implements RewardedVideoAdListener, S2SRewardedVideoAdListener {

    /**
     * Replaced on every posted load, destroyed and nulled by a hide, and nulled when a show finds
     * nothing playable.
     */
    public RewardedVideoAd m_rewardedVideoAd;
    /**
     * Cleared by a hide and set again by each posted load; onAdLoaded reads it to tell a normal
     * load from one that was hidden while still in flight.
     */
    public boolean m_incentivizedAvailableForShow = true;
    /**
     * Holds the last code from onError, and stays 0 until an error arrives; ShowIncentivized sends
     * it with ADS_ERROR.
     */
    public int m_errorCode;
    /**
     * Assigned only past the early returns in LoadIncentivized, so the already-loaded branch keeps
     * the previous location for later callbacks.
     */
    public String m_adsLocation;

    /**
     * Set by HideIncentivized and by a failed show; nothing in this class clears it.
     */
    public boolean m_shouldBeDeleted = false;

    public void LoadIncentivized(final String placementId, final String adsLocation, final String customId) {

        // With no parent view there is no thread to post to, so the load fails at once.
        if (FAN.parentViewGroup == null) {
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", "FAN.parentViewGroup == null");
            FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOAD_FAILED, adsLocation);
            return;
        }
        // An already loaded ad is reported as loaded again rather than reloaded.
        if (m_rewardedVideoAd != null && m_rewardedVideoAd.isAdLoaded()) {
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ",
                    " placement : " + placementId + " adsLocation : " + adsLocation + " customId : " + customId);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", "Ad is already loaded!");
            FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOADED, adsLocation);
            return;
        }
        m_adsLocation = adsLocation;
        // Creating and loading happen later on the view's thread, so this method returns before
        // the new ad exists.
        FAN.parentViewGroup.post(new Runnable() {
            @Override
            public void run() {

                JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ",
                        " placement : " + placementId + " adsLocation : " + adsLocation + " customId : " + customId);
                // Clears any hide from the previous cycle so this load can be reported as loaded.
                m_incentivizedAvailableForShow = true;
                if (m_rewardedVideoAd != null) {
                    m_rewardedVideoAd.destroy();
                }
                m_rewardedVideoAd = new RewardedVideoAd(FAN.mainActivity, placementId);
                // customId and adsLocation travel with the ad as reward data, which goes with the
                // server reward callbacks below.
                m_rewardedVideoAd.setRewardData(new RewardData(customId, adsLocation));

                m_rewardedVideoAd.setAdListener(IncentivizedFAN.this);
                m_rewardedVideoAd.loadAd();
            }
        });

    }

    public void ShowIncentivized() {
        if (FAN.parentViewGroup == null) {
            return;
        }
        // A null ad means nothing was loaded or a previous show already failed, so an error is
        // sent with the last error code.
        if (m_rewardedVideoAd == null) {
            FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, m_errorCode, m_adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ",
                    "Event Incentivized FAN ERROR: " + m_errorCode);
            m_shouldBeDeleted = true;
        } else {
            // Check if ad is loaded
            FAN.parentViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread: showing fails if a hide ran since the load or the
                    // SDK says the ad is not loaded.
                    if (!m_incentivizedAvailableForShow || !m_rewardedVideoAd.isAdLoaded()) {
                        FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, m_errorCode, m_adsLocation);
                        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ",
                                "Event Incentivized FAN ERROR: " + m_errorCode);
                        // Dropping the reference makes any later Show report an error at once
                        // until a new load.
                        m_rewardedVideoAd = null;
                        m_shouldBeDeleted = true;
                    } else {
                        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ", "(FAN) ");
                        m_rewardedVideoAd.show();
                    }
                }
            });
        }

    }

    /**
     * The destroy is posted, but m_shouldBeDeleted is set right away, even when no parent view
     * exists.
     */
    public void HideIncentivized() {
        if (FAN.parentViewGroup != null) {
            FAN.parentViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " HideIncentivized ", "(FAN)");
                    // A load that finishes after this point ends in onAdLoaded's
                    // HIDE_BEFORE_LOADED branch.
                    m_incentivizedAvailableForShow = false;
                    if (m_rewardedVideoAd != null) {
                        m_rewardedVideoAd.destroy();
                        m_rewardedVideoAd = null;
                    }
                }
            });
        }
        m_shouldBeDeleted = true;
    }

    @Override
    public void onRewardedVideoCompleted() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoCompleted ", " Incentivized(FAN)");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onLoggingImpression ", " Incentivized(FAN): " + ad.getPlacementId());
        FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_VIEW, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onLoggingImpression ", "Event Incentivized FAN View");
    }

    @Override
    public void onRewardedVideoClosed() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoClosed ", " Incentivized(FAN)");
        HideIncentivized();
        FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_FINISHED, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoClosed ", "Event Incentivized FAN Finished");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onError ",
                " Incentivized(FAN): " + adError.getErrorMessage() + ", " + ad.getPlacementId());
        m_errorCode = adError.getErrorCode();
        FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOAD_FAILED, m_adsLocation);
        HideIncentivized();

    }

    @Override
    public void onAdLoaded(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Incentivized(FAN) " + ad.getPlacementId());
        if (m_incentivizedAvailableForShow) {
            FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOADED, m_adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Event Incentivized FAN Loaded");
        } else {
            FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED, m_adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Event Incentivized FAN Error Hide before Loaded");
            FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOAD_FAILED, m_adsLocation);
        }

    }

    @Override
    public void onAdClicked(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdClicked ", " Incentivized(FAN): " + ad.getPlacementId());
        FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_CLICKED, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdClicked ", "Event Incentivized FAN Clicked");

    }

    @Override
    public void onRewardServerSuccess() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerSuccess ", " Incentivized(FAN), m_adsLocation: " + m_adsLocation);
        FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REWARD, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerSuccess ", " Event Incentivized FAN ADS_REWARD");

    }

    @Override
    public void onRewardServerFailed() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerFailed ", " Incentivized(FAN)");
        FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REWARD, 1, m_adsLocation);
    }

}
