/*
 * Turns Audience Network interstitial callbacks into INTERSTITIAL events reported through
 * FAN.NotifyEvent, logging each step. The events mirror the AdMob listener: load, error, click,
 * display (reported as a view) and dismissal (reported as finished). When a load completes, the
 * flag in InterstitialFAN decides between a loaded event and a HIDE_BEFORE_LOADED error. Errors
 * and dismissals clear that flag through HideInterstitial before they are reported. Impression
 * callbacks only log the placement id and send no event.
 */
package com.solsatra.PublishingSDK;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.CustomErrors;
import com.solsatra.PublishingSDK.Constants.EventType;

class InterstitialFANListener implements InterstitialAdListener
{
	public void onAdLoaded(Ad ad) 
	{
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onAdLoaded ", "onAdLoaded(FAN)");
		
		// False here means HideInterstitial ran while the ad was loading, so the finished ad is
		// not offered for showing.
		if (InterstitialFAN.interstitialAvailableForShow)
		{
			FAN.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_LOADED);
			JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onAdLoaded ", "Event Interstitial FAN Loaded");
		}
		else
		{
			FAN.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED);
			JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onAdLoaded ", "Event Interstitial FAN Error Hide before Loaded");
			// Drops the loaded ad so it cannot be shown later.
			InterstitialFAN.interstitialAd = null;
		}
	}
	
	public void onError(Ad ad, AdError error) 
	{
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onError ", "(FAN): " + error.getErrorMessage());
		
		// Clears the flag first, so the failed ad is treated as unavailable before listeners hear
		// of the error.
		InterstitialFAN.HideInterstitial();		
		// Reports the numeric code from AdError; the message text is only logged.
		FAN.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_ERROR, error.getErrorCode());	
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onError ", "Event Interstitial FAN ERROR");
   	}
	
	public void onAdClicked(Ad ad) 
	{
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onAdClicked ", " (FAN)");
		
		FAN.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_CLICKED);
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onAdClicked ", "Event Interstitial FAN Clicked");
	}
	public void onInterstitialDisplayed(Ad ad) 
	{
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onInterstitialDisplayed ", "onInterstitialDisplayed(FAN)");
		FAN.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_VIEW);
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onInterstitialDisplayed ", "Event Interstitial FAN View");
	}

	public void onInterstitialDismissed(Ad ad) 
	{
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onInterstitialDismissed ", "onInterstitialDismissed(FAN)");
		
		// Marks the dismissed ad as used up, so it is not shown again.
		InterstitialFAN.HideInterstitial();
		
		FAN.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_FINISHED);
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onInterstitialDismissed ", "Event Interstitial FAN Finished");
	}
	
	/**
	 * Only logs the placement id; no event is reported for impressions.
	 */
	public void onLoggingImpression(Ad ad)
	{
		JavaUtils.AdsManagerLog("InterstitialFAN.java ", " onLoggingImpression ", " Interstitial(FAN): " + ad.getPlacementId());
	}
}
