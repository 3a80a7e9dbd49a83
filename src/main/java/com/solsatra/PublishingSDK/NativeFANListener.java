package com.solsatra.PublishingSDK;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;

/**
 * One instance per NativeFAN load, attached to that ad.
 */
class NativeFANListener implements AdListener{
    /*
      * Callback for different error scenarios that can occur during the
      * loading ofnative ad assets.
     */
    @Override
    public void onError(Ad ad, AdError adError)
    {   
       JavaUtils.AdsManagerLog("NativeFANListener.java ", " onError ", "(FAN) native: " + adError.getErrorMessage());
       // Destroying here nulls NativeFAN.nativeAd, so a later ShowNative shows nothing and a later
       // HideNative sends no event. The FAN error code is forwarded as the event code.
       NativeFAN.DistroyNative();
       FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, adError.getErrorCode(),NativeFAN.m_adsLocation);
       JavaUtils.AdsManagerLog("NativeFANListener.java ", " onError ", "Event NATIVE FAN ERROR");
    }

    /**
     * Callback for any actions that need to be performed on response to receiving ad. 
     */
    @Override
    public void onAdLoaded(Ad ad)
    {
       JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdLoaded ", "(FAN) native");
       // No hide check is made here; the ad is already in NativeFAN.nativeAd from before loadAd.
       FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_LOADED, NativeFAN.m_adsLocation);
       JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdLoaded ", "Event NATIVE FAN LOADED");
    }

    /**
     * Callback when the user clicks on an ad.
     */
    @Override
    public void onAdClicked(Ad ad)
    {
       JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdClicked ", "(FAN) native");
       FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_CLICKED, NativeFAN.m_adsLocation);
       JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdClicked ", "Event NATIVE FAN CLICKED");
    }

    /**
     * Callback when an ad has finished logging an impression. @param ad
     */
    @Override
    public void onLoggingImpression(Ad ad)
    {
       // Impressions are only logged; no event is sent for them.
       JavaUtils.AdsManagerLog("NativeFAN.java ", " onLoggingImpression ", " Native(FAN): "+ ad.getPlacementId());
    }
}
