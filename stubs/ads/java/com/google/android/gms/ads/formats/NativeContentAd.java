/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service SDK that is not rebuilt here.
 * Plain: every load succeeds and tells its listener; a shown interstitial opens and closes. No network.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * A content ad without creative: no network here, so it has no texts or images.
 */
public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public CharSequence getHeadline() {
        return null;
    }

    public CharSequence getBody() {
        return null;
    }

    public CharSequence getCallToAction() {
        return null;
    }

    public CharSequence getAdvertiser() {
        return null;
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    /**
     * Gives null here, where the SDK gives a list.
     */
    public List<NativeAd.Image> getImages() {
        return null;
    }

    public void destroy() {
    }
}
