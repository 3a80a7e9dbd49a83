/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service SDK that is not rebuilt here.
 * Plain: every load succeeds and tells its listener; a show tells that the ad was displayed and that it ended,
 * and a rewarded video that ends tells of its reward. No network.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adListener.onAdLoaded(this);
    }

    public void show() {
        adListener.onInterstitialDisplayed(this);
        adListener.onInterstitialDismissed(this);
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
