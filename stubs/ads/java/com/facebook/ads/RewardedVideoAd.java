/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service SDK that is not rebuilt here.
 * Plain: every load succeeds and tells its listener; a show tells that the ad was displayed and that it ended,
 * and a rewarded video that ends tells of its reward. No network.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener adListener;
    private RewardData rewardData;
    private boolean loaded = false;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setRewardData(RewardData rewardData) {
        this.rewardData = rewardData;
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
        adListener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        adListener.onLoggingImpression(this);
        adListener.onRewardedVideoCompleted();
        if (rewardData != null && adListener instanceof S2SRewardedVideoAdListener)
            ((S2SRewardedVideoAdListener) adListener).onRewardServerSuccess();
        adListener.onRewardedVideoClosed();
    }

    public void destroy() {
        loaded = false;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
