/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service SDK that is not rebuilt here.
 * Plain: every load succeeds and tells its listener; a shown interstitial opens and closes. No network.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
