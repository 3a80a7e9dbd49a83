package com.solsatra.PublishingSDK;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;

/**
 * One instance per LoadNative. It receives the loaded ad and the general ad callbacks.
 */
class NativeAdMobListener extends AdListener implements NativeContentAd.OnContentAdLoadedListener
{
    /**
     * Callback when a native ad has been loaded and ready to show
     *
     * @param nativeContentAd the loaded ad
     */
	@Override 
	public void onContentAdLoaded(NativeContentAd nativeContentAd) 
	{
        JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "onContentAdLoaded(AdMob) native");
        // If HideNative was called after this load started, the ad is not stored and no LOADED
        // event is sent. A later ShowContentAdView then finds no ad.
        if(!NativeAdMob.m_hideWasCalled)
        {
	      NativeAdMob.nativeContentAd = nativeContentAd;
	      AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_LOADED, 0, NativeAdMob.m_adsLocation);
	      JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "Event NATIVE AdMob LOADED");
        }
        else
        {
           JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "onContentAdLoaded(AdMob) native: Load success but no ad to show, hide was called before");
        }
	    
	} 

    /**
     * Called when an ad request failed. 
     * @param errorCode code to understand why the ad request failed
     */
	@Override 
	public void onAdFailedToLoad(int errorCode) 
	{
	    JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdFailedToLoad ", String.format("onAdFailedToLoad(AdMob): Native failed to load with error code %d.", errorCode));
	    // Clears any shown layout and resets the load flag, so a hide after this failure sends
	    // nothing.
	    NativeAdMob.DistroyNative();
	    // The SDK error code is forwarded unchanged as the event code.
	    AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, errorCode, NativeAdMob.m_adsLocation);
	    JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdFailedToLoad ", "Event NATIVE AdMob Error: "+ errorCode);
	} 

    /**
     * Called when the ad opens after the user taps on it; reported as a click.
     */
	@Override 
	public void onAdOpened() 
	{
	    JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdOpened ", "onAdOpened(AdMob) native");
	    AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_CLICKED, 0, NativeAdMob.m_adsLocation);
	    JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdOpened ", "Event NATIVE AdMob Clicked");
	} 

    /**
     * Called when the user is about to close the ad and return to the app.  
     */
	@Override  
	public void onAdClosed() 
	{
	    // Close is only logged. No event goes out for closing or leaving the app.
	    JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdClosed ", "(AdMob) native");
	} 

    /**
     * Called when the user has left the app.
     */
	@Override 
	public void onAdLeftApplication() 
	{
	    JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdLeftApplication ", " native");
	} 
}
