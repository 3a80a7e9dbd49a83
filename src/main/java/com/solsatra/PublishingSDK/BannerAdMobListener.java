package com.solsatra.PublishingSDK;

import com.google.android.gms.ads.AdListener;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;

/**
 * The first onAdLoaded for a banner is reported as LOADED. Later calls for the same banner are
 * reported as VIEW.
 */
class BannerAdMobListener  extends AdListener
{
	@Override
    public void onAdLoaded()
	{
		if( !BannerAdMob.bannerFirstLoad)
		{
			JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdLoaded ", " First time called");
		  BannerAdMob.bannerFirstLoad = true;
		  AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_LOADED);
		  JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdLoaded ", "Event Loaded");
		}
		else
		{
			JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdLoaded ", " Second or more times called");
		  AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_VIEW);
		  JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdLoaded ", "Event VIEW");
		}
    }
	
	@Override
    public void onAdFailedToLoad(int errorCode)
    {
		JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdFailedToLoad ", String.format(" Ad failed to load with error code %d.", errorCode));
	  // The banner is destroyed before notifying, so bannerView is null when the error event is
	  // handled. ShowBanner does nothing until a new load.
	  BannerAdMob.DistroyBanner();
	  AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_ERROR, errorCode);
	  JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdFailedToLoad ", "Event Error");
    }
	
	// Called when an ad opens an overlay that covers the screen.
	@Override
    public void onAdOpened()
	{
		JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdOpened ", "");
	  // An ad opening its overlay is reported as a click.
	  AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_CLICKED);
	  JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdOpened ", "Event Clicked");
    }
	
	// Called when the user is about to return to the application after clicking on an ad.
	@Override
    public void onAdClosed()
	{
		JavaUtils.AdsManagerLog("BannerAdMobListener ", "onAdClosed ", "");
    }
	 
	// Called when an ad leaves the application (e.g., to go to the browser).
	@Override
    public void onAdLeftApplication()
	{
		JavaUtils.AdsManagerLog("BannerAdMobListener ", " onAdLeftApplication ", "");
    }

}
