/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service SDK that is not rebuilt here.
 * Plain: every load succeeds and tells its listener; a shown interstitial opens and closes. No network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.log(adUnitId, request);
        adListener.onAdLoaded();
    }

    public void show() {
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
