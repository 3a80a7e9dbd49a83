/*
 * Holds the integer codes and sizes shared by the ad classes: ad types, providers, event types,
 * custom error codes, banner anchors, plus banner, tablet and native dimensions in dp. The AdType
 * and EventType values are handed to FAN.NotifyEvent and from there to native code, so changing a
 * value changes what the native side receives.
 */
package com.solsatra.PublishingSDK;

public class Constants {

    static final int NATIVE_HEIGHT_DP_100             = 100;
    static final int NATIVE_HEIGHT_DP_300             = 300;
    /**
     * Phone banner size is 320 by 50 dp; the TABLET pair below gives the 728 by 90 dp alternative.
     */
    static final int BANNER_WIDTH_DP                  = 320;
    static final int BANNER_HEIGHT_DP                 = 50;
    static final int TABLET_WIDTH_DP                  = 728;
    static final int TABLET_HEIGHT_DP                 = 90;


    static String DO_NOT_PROCESS                      = "doNotProcess";


    /**
     * Sent as the first argument of every FAN.NotifyEvent call, so each value must stay distinct.
     */
    static class AdType {
        static final int BANNER                              = 0;
        static final int INTERSTITIAL                        = 1;
        static final int NATIVE                              = 2;
        static final int INCENTIVIZED                        = 3;
    }

    static class Provider {
        static final int ADMOB                               = 0;
        static final int FAN                                 = 1;
    }

    /**
     * Sent as the second argument of FAN.NotifyEvent; the values are not contiguous, so compare
     * against the named constants rather than by range.
     */
    static class EventType {
        static final int ADS_LOADED                          = 0;
        static final int ADS_VIEW                            = 1;
        static final int ADS_ERROR                           = 2;
        static final int ADS_CLICKED                         = 3;
        static final int ADS_FINISHED                        = 4;
        static final int ADS_REQUEST                         = 5;
        static final int ADS_REWARD                          = 6;
        static final int ADS_LOAD_FAILED                     = 8;
        static final int ADS_UNSUPPORTED_FIRMWARE            = 103;
        static final int ADS_DID_FINISH_CONFIGURE_MODULE   = 102;

    }

    static class CustomErrors{
        static final int HIDE_BEFORE_LOADED = 100;
        static final int NATIVE_LAYOUT_FAIL = 101;
    }

    /**
     * Reaches JavaUtils.SetBannerPositionAndAnchor as the third argument of FAN.ShowBanner.
     */
    static class Anchor {
        static final int AD_TOP_LEFT                         = 0;
        static final int AD_TOP_RIGHT                        = 1;
        static final int AD_TOP_CENTER                       = 2;
        static final int AD_BOTTOM_CENTER                    = 3;
        static final int AD_BOTTOM_LEFT                      = 4;
        static final int AD_BOTTOM_RIGHT                     = 5;
    }

}
