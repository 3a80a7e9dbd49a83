/*
 * Turns AdMob interstitial callbacks into INTERSTITIAL events reported through AdMob.NotifyEvent,
 * logging each step. When a load completes, it checks the shared flag in InterstitialAdMob: if a
 * hide happened while loading, the load is reported as an error with HIDE_BEFORE_LOADED and the ad
 * is discarded. A failed load and a closed ad both clear that flag through HideInterstitial, so a
 * later ShowInterstitial discards the ad instead of showing it. Opening the ad is reported as a
 * view, and leaving the application as a click.
 */
package com.solsatra.PublishingSDK;

import com.google.android.gms.ads.AdListener;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.CustomErrors;
import com.solsatra.PublishingSDK.Constants.EventType;

class InterstitialAdMobListener extends AdListener 
{

	public void onAdLoaded() 
	{
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLoaded ", " interstitial");
		// Reads the same volatile flag that LoadInterstitial sets and HideInterstitial clears.
		if (InterstitialAdMob.interstitialAvailableForShow)
		{
			AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_LOADED);
			JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLoaded ", "Event Loaded");
		}
		else
		{
			AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED);
			JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLoaded ", "Event Error Hide before Loaded");
			InterstitialAdMob.interstitialAd = null;
		}
   	}

	public void onAdFailedToLoad(int error) 
	{
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdFailedToLoad ", String.format(" InterstitialAd failed to load with error code %d.", error));
		
		// The flag is cleared before the error is reported, so a show requested in response to the
		// error finds the ad unavailable.
		InterstitialAdMob.HideInterstitial();
		
		// Passes the SDK's integer error code through unchanged as the error detail.
		AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_ERROR, error);
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdFailedToLoad ", "Event ERROR");
   	}

	public void onAdOpened() 
	{
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdOpened ", " interstitial");
		
		AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_VIEW);
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdOpened ", "Event VIEW");
	}

	public void onAdClosed() {
		
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdClosed ", " interstitial");
		
		// Marks the closed ad as used up, so it is not shown a second time.
		InterstitialAdMob.HideInterstitial();
		
		AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_FINISHED);
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdClosed ", "Event Finished");
	}

	public void onAdLeftApplication() {
		
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLeftApplication ", " interstitial");
		
		AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_CLICKED);
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLeftApplication ", "Event Clicked");
	}
}
