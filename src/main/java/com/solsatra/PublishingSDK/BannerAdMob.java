/*
 * Keeps one AdMob banner in static state and drives its life cycle: load, show, move, hide and
 * destroy. Each public method posts a Runnable to AdMob.parentViewGroup, so the view work runs on
 * the UI thread in the order posted. bannerFirstLoad is shared with BannerAdMobListener, which
 * reports a banner's first successful load as ADS_LOADED and later loads as ADS_VIEW. Events go
 * out through AdMob.NotifyEvent, and placement comes from JavaUtils.bannerLayoutParams.
 */
package com.solsatra.PublishingSDK;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.CustomErrors;
import com.solsatra.PublishingSDK.Constants.EventType;

class BannerAdMob
{
	public static AdView bannerView = null;
	/**
	 * Reset to false whenever the banner is hidden or destroyed, so the listener treats the next
	 * banner's first load as a fresh ADS_LOADED.
	 */
	public static boolean bannerFirstLoad = false;
	
	/**
	 * location is the ad unit id; AdMob.location, used below, is the geographic value for
	 * targeting.
	 */
	public static void LoadBanner(final String location)
	{
		// Create an Callback of type Runnable
		JavaUtils.AdsManagerLog("BannerAdMob.java ", " LoadBanner ", " " + location);
		Runnable GoogleMobAdLoadBanner = new Runnable()
		{
			public void run()
			{
				// Any previous banner is destroyed first so only one AdView exists.
				if (bannerView != null)
					DistroyBanner();
				bannerView = new AdView(AdMob.mainActivity);
				bannerView.setAdUnitId(location);
                bannerView.setAdSize(AdSize.BANNER);
				
				BannerAdMobListener bannerAdMobListener = new BannerAdMobListener();
				bannerView.setAdListener(bannerAdMobListener);
				
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				
				// Targeting fields are added only when set. A null location or birthday, or
				// GENDER_UNKNOWN, leaves that field out of the request.
				if (AdMob.location != null)
                {
                      adRequestBuilder.setLocation(AdMob.location);
                }
                if (AdMob.gender != AdRequest.GENDER_UNKNOWN)
                {
                	adRequestBuilder.setGender(AdMob.gender);
                }
                if (AdMob.birthday != null)
                {
                	adRequestBuilder.setBirthday(AdMob.birthday);
                }
				// Tag the request as child-directed (COPPA)
				adRequestBuilder.tagForChildDirectedTreatment(AdMob.isCoopa);

	            // The view is not attached to any parent here. ShowBanner does that, and the
	            // listener reports the load result.
	            bannerView.loadAd(adRequestBuilder.build());
			}
		};
		
		// Post that Callback to parentViewGroup
		AdMob.parentViewGroup.post(GoogleMobAdLoadBanner);
	}
	
	public static void ShowBanner()
	{
		if( bannerView != null)
		{
			JavaUtils.AdsManagerLog("BannerAdMob.java ", " ShowBanner ", "");
			
			// Create an Callback of type Runnable
			Runnable GoogleMobAdShowBanner = new Runnable()
			{
				public void run()
				{
					// Checked again inside the runnable because a HideBanner posted earlier may
					// have destroyed the banner before this runs.
					if( bannerView != null ) {
						bannerView.setVisibility(View.VISIBLE);
						// The view is detached first because Android throws when adding a view
						// that already has a parent.
						JavaUtils.RemoveViewFromParent(bannerView);
						AdMob.parentViewGroup.addView(bannerView, JavaUtils.bannerLayoutParams);
						AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_VIEW);
						JavaUtils.AdsManagerLog("BannerAdMob.java ", " ShowBanner ", "Event VIEW");
					} else {
						JavaUtils.AdsManagerLog("BannerAdMob.java ", " ShowBanner ", "ERROR: bannerView was null.");
					}
				}
			};
			// Post that Callback to parentViewGroup
			AdMob.parentViewGroup.post(GoogleMobAdShowBanner);
		}
	}
	
	public static void ChangeBanner(int pos_x, int pos_y, int anchor)
	{
		JavaUtils.AdsManagerLog("BannerAdMob.java ", " ChangeBanner ", String.format(" Position(AdMob): (pos_x: %d, pos_y: %d, anchor: %d)", pos_x, pos_y, anchor));		
		// The position goes to JavaUtils even when there is no banner. Only an existing banner
		// gets new layout params posted here.
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
		
		if(bannerView != null)
		{
			// Create an Callback of type Runnable
			Runnable GoogleMobAdChangeBanner = new Runnable()
			{
				public void run()
				{
					bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
				}
			};
			
			// Post that Callback to parentViewGroup
			AdMob.parentViewGroup.post(GoogleMobAdChangeBanner);
		}
	}

	//hide Banner and destroy it
	public static void HideBanner()
	{
		if(bannerView != null)
		{
			// Create an Callback of type Runnable
			Runnable GoogleMobAdHideBanner = new Runnable()
			{
				public void run()
				{
					JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", " ");
					if(bannerView == null)
						return;
					
					bannerFirstLoad = false;
					
					// isShown is true only when the banner and all its ancestors are visible and
					// attached, so a banner never put on screen reports HIDE_BEFORE_LOADED instead
					// of ADS_FINISHED.
					if(bannerView.isShown())
					{
						// Send notification only if isShown
						AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_FINISHED);
						JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", "Event FINISHED");
					}
					else
					{
						AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED);
						JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", "Event Error Hide before Loaded");
					}					
					DistroyBanner();
				}
			};
			
			// Post that Callback to parentViewGroup
			AdMob.parentViewGroup.post(GoogleMobAdHideBanner);
		}
	}
	
	/**
	 * Dereferences bannerView without a check; LoadBanner and HideBanner test it for null before
	 * calling.
	 */
	public static void DistroyBanner()
	{
		JavaUtils.AdsManagerLog("BannerAdMob.java ", " DistroyBanner ", " ");
		bannerView.setVisibility(View.GONE);
		JavaUtils.RemoveViewFromParent(bannerView);
		bannerView.destroy();
		bannerView = null;
		bannerFirstLoad = false;
	}
	
}
