/*
 * Keeps one banner from the com.facebook.ads library in static state, following the same load,
 * show, move and hide steps as BannerAdMob. Each public method posts its view work as a Runnable
 * to FAN.parentViewGroup, so it runs on the UI thread. Events are reported through
 * FAN.NotifyEvent. The shown banner is attached to FAN.relativeLayout with
 * JavaUtils.bannerLayoutParams.
 */
package com.solsatra.PublishingSDK;

import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.CustomErrors;
import com.solsatra.PublishingSDK.Constants.EventType;

class BannerFAN
{	
	public static AdView bannerView = null;
	/**
	 * Cleared whenever the banner is hidden or destroyed.
	 */
	public static boolean bannerFirstLoad = false;

	public static void LoadBanner(final String location)
	{
		// Create an Callback of type Runnable
		JavaUtils.AdsManagerLog("BannerFAN.java ", " LoadBanner ", "LoadBanner(FAN): " + location);
		Runnable FANAdLoadBanner = new Runnable()
		{
			public void run()
			{
				// DistroyBanner does nothing without a banner, so it runs unconditionally to drop
				// any previous one.
				DistroyBanner();
				// Phones get a fixed 320x50 banner; other devices get the height-90 size.
				if(JavaUtils.isPhone)
				{
					bannerView = new AdView(FAN.mainActivity, location, AdSize.BANNER_320_50);
				}
				else
				{
					bannerView = new AdView(FAN.mainActivity, location, AdSize.BANNER_HEIGHT_90);
				}

				// set FAN listener
				BannerFANListener bannerFANListener = new BannerFANListener();
				// The view is not attached yet; ShowBanner adds it to the layout.
				bannerView.setAdListener(bannerFANListener);

				//request ad from the server
				bannerView.loadAd();
		    }
		};
		
		// Post that Callback to parentViewGroup
		FAN.parentViewGroup.post(FANAdLoadBanner);
	}
	
	public static void ShowBanner()
	{		
		if( bannerView != null)
		{
			// Create an Callback of type Runnable
			Runnable FANShowBanner = new Runnable()
			{
				public void run()
				{
					JavaUtils.AdsManagerLog("BannerFAN.java ", " ShowBanner ", "ShowBanner(FAN)");
					// Checked again because a HideBanner posted before this runnable may have
					// destroyed the banner.
					if( bannerView != null) {
						bannerView.setVisibility(View.VISIBLE);
						// Params are set on the view before addView because the one-argument
						// addView keeps the params a child already has.
						bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);

						JavaUtils.RemoveViewFromParent(bannerView);
						FAN.relativeLayout.addView(bannerView);
						FAN.NotifyEvent(AdType.BANNER, EventType.ADS_VIEW);
						JavaUtils.AdsManagerLog("BannerFAN.java ", " ShowBanner ", "Event Banner FAN VIEW");
					} else {
						JavaUtils.AdsManagerLog("BannerFAN.java ", " ShowBanner ", "bannerView was null.");
					}					
				}
			};
			
			// Post that Callback to parentViewGroup
			FAN.parentViewGroup.post(FANShowBanner);
		}
	}
	
	public static void ChangeBanner(int pos_x, int pos_y, int anchor)
	{		
		JavaUtils.AdsManagerLog("BannerFAN.java ", " ChangeBanner ", String.format("Change Banner Position(FAN): (pos_x: %d, pos_y: %d, anchor: %d)", pos_x, pos_y, anchor));
		// The position goes to JavaUtils even without a banner. An existing banner gets the
		// current params posted to it.
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
		if(bannerView != null)
		{
			//create on Callback to change Ad postion
			Runnable FANChangeBanner = new Runnable()
			{
				public void run()
				{
					bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
				}
			};
			
			// Post that CallBack to parentViewGroup
			FAN.parentViewGroup.post(FANChangeBanner);
		}
	}

	//hide Banner and destroy it
	public static void HideBanner()
	{
		JavaUtils.AdsManagerLog("BannerFAN.java ", " HideBanner ", "HideBanner(FAN)");
		if(bannerView != null)
		{
			// Create an Callback of type Runnable
			Runnable FANHideBanner = new Runnable()
			{
				public void run()
				{
					if(bannerView == null)
						return;
					bannerFirstLoad = false;
					
					// A banner that is not on screen when hidden reports HIDE_BEFORE_LOADED as an
					// error instead of ADS_FINISHED.
					if(bannerView.isShown())
					{						
						FAN.NotifyEvent(AdType.BANNER, EventType.ADS_FINISHED);
						JavaUtils.AdsManagerLog("BannerFAN.java ", " HideBanner ", "Event Banner FAN FINISHED");
					}
					else
					{
						FAN.NotifyEvent(AdType.BANNER, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED);
						JavaUtils.AdsManagerLog("BannerFAN.java ", " HideBanner ", "Event Banner FAN Error Hide before Loaded");
					}					
					DistroyBanner();
				}
			};
			// Post that callback to parentViewGroup
			FAN.parentViewGroup.post(FANHideBanner);
		}
	}
	
	/**
	 * Does nothing when no banner exists. Otherwise it hides, detaches and destroys the banner and
	 * clears both static fields.
	 */
	public static void DistroyBanner()
	{
		JavaUtils.AdsManagerLog("BannerFAN.java ", " DistroyBanner ", "");
		if(bannerView != null)
		{
			bannerView.setVisibility(View.GONE);
			JavaUtils.RemoveViewFromParent(bannerView);
			bannerView.destroy();
			bannerView = null;
			bannerFirstLoad = false;
		}
	}

}
