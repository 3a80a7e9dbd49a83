/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service SDK that is not rebuilt here.
 * Plain: every load succeeds and tells its listener; a show tells that the ad was displayed and that it ended,
 * and a rewarded video that ends tells of its reward. No network.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adListener.onAdLoaded(this);
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
