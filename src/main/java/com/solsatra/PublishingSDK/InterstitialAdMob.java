/*
 * Loads and shows an AdMob interstitial ad. All SDK work is posted to the AdMob parent view group,
 * so it runs on that view's UI thread, and nothing happens while that group is null. A volatile
 * flag records whether the current interstitial may still be shown: LoadInterstitial sets it,
 * HideInterstitial clears it, and InterstitialAdMobListener reads it when loading finishes to
 * decide between a loaded event and an error.
 */
package com.solsatra.PublishingSDK;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdMob
{
	/**
	 * Holds the ad from the most recent load. Each LoadInterstitial replaces it, and it is set to
	 * null when a show is requested after a hide.
	 */
	public static InterstitialAd interstitialAd = null;
	/**
	 * Volatile because HideInterstitial writes it on the caller's thread, while the posted
	 * runnables and listener callbacks read it.
	 */
	public static volatile boolean interstitialAvailableForShow = true;
	
	public static void LoadInterstitial(final String location)
	{
		if (AdMob.parentViewGroup != null)
		{
			// The flag is set before posting. A HideInterstitial call made after this point still
			// clears it, and the later load is then reported as HIDE_BEFORE_LOADED.
			interstitialAvailableForShow = true;
			AdMob.parentViewGroup.post(new Runnable() {
				public void run() {
					JavaUtils.AdsManagerLog("InterstitialAdMob.java ", " LoadInterstitial ", " " + location);
					
					interstitialAd = new InterstitialAd(AdMob.mainActivity);
					interstitialAd.setAdUnitId(location);

			        InterstitialAdMobListener interstitialAdMobListener = new InterstitialAdMobListener();
		        	interstitialAd.setAdListener(interstitialAdMobListener);
		             
		        	AdRequest.Builder adreqBuilder = new AdRequest.Builder();
					if (AdMob.location != null)
					{
						adreqBuilder.setLocation(AdMob.location);
					}
					// Gender is only added when it is known. Location and birthday are only added
					// when they are non-null.
					if (AdMob.gender != AdRequest.GENDER_UNKNOWN)
					{
						adreqBuilder.setGender(AdMob.gender);
					}
					if (AdMob.birthday != null)
					{
						adreqBuilder.setBirthday(AdMob.birthday);
					}
					// The child-directed tag is sent on every request, whether isCoopa is true or
					// false.
					adreqBuilder.tagForChildDirectedTreatment(AdMob.isCoopa);
		        	interstitialAd.loadAd(adreqBuilder.build());
		        	}
		    });
		}
	}
	
	public static void ShowInterstitial()
	{
		if (AdMob.parentViewGroup != null)
		{
			AdMob.parentViewGroup.post(new Runnable() {
				public void run() {					
					JavaUtils.AdsManagerLog("InterstitialAdMob.java ", " ShowInterstitial ", "");
					// If the ad was hidden since loading, it is dropped instead of shown.
					if (interstitialAvailableForShow)
					{
						interstitialAd.show();
					}
					else
					{
						interstitialAd = null;
					}
				}
		     });
		}
	}
	
	public static void HideInterstitial()
	{
		JavaUtils.AdsManagerLog("InterstitialAdMob.java ", " HideInterstitial ", "");
		interstitialAvailableForShow = false;		
	}
}
