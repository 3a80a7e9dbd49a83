/*
 * Loads, shows and hides one Facebook Audience Network interstitial, keeping the ad and a show
 * flag in static fields that all three methods share. Each posts its work to FAN.parentViewGroup
 * and does nothing while that view is null.
 */
package com.solsatra.PublishingSDK;

import com.facebook.ads.InterstitialAd;

class InterstitialFAN
{
	public static InterstitialAd interstitialAd = null;
	public static boolean interstitialAvailableForShow = true;
	
	public static void LoadInterstitial(final String location)
	{
		if (FAN.parentViewGroup != null)
		{
			FAN.parentViewGroup.post(new Runnable() {
				public void run() {
					JavaUtils.AdsManagerLog("InterstitialFAN.java ", " LoadInterstitial ", " (FAN): " + location);
					
					// Re-enabled on every load, so an ad loaded after HideInterstitial can be
					// shown again.
					interstitialAvailableForShow = true;
					// location is passed to the ad as its placement id.
					interstitialAd = new InterstitialAd(FAN.mainActivity, location);

					InterstitialFANListener interstitialAdListener = new InterstitialFANListener();
					interstitialAd.setAdListener(interstitialAdListener);
					interstitialAd.loadAd();
				}
			});
		}
	}
	
	public static void ShowInterstitial()
	{
		if (FAN.parentViewGroup != null && interstitialAd != null)
		{
			FAN.parentViewGroup.post(new Runnable() {
				public void run() {					
					JavaUtils.AdsManagerLog("InterstitialFAN.java ", " ShowInterstitial ", "(FAN)");
					if (interstitialAvailableForShow)
					{
						interstitialAd.show();
					}
					else
					{
						// After HideInterstitial the flag stays false until the next load, so the
						// reference is dropped instead of shown.
						interstitialAd = null;
					}
				}
			});
		}
	}
	
	public static void HideInterstitial()
	{
		if (FAN.parentViewGroup != null)
		{
			FAN.parentViewGroup.post(new Runnable() {
				public void run() {					
					JavaUtils.AdsManagerLog("InterstitialFAN.java ", " HideInterstitial ", "(FAN)");
					interstitialAvailableForShow = false;
					
					if (interstitialAd != null)
					{
						interstitialAd.destroy();
						interstitialAd = null;
					}
				}
			});
		}
	}
}
