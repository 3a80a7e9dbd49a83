package com.solsatra.PublishingSDK;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;

/**
 * Forwards Audience Network banner callbacks as SDK events. Impressions are only logged and raise
 * no event.
 */
class BannerFANListener implements AdListener {
	// It's called when loading of the ad failed
	@Override
	public void onError(Ad ad, AdError error) {
		JavaUtils.AdsManagerLog("BannerFANListener.java ", " onError ", "onError(FAN) banner: " + error.getErrorMessage());
		// The banner is destroyed before the error event goes out, so listeners never see a failed
		// banner still in place.
		BannerFAN.DistroyBanner();
		FAN.NotifyEvent(AdType.BANNER, EventType.ADS_ERROR, error.getErrorCode());
		JavaUtils.AdsManagerLog("BannerFANListener.java ", " onError ", "Event BANNER FAN ERROR");
	}

	// It's called after the ad is clicked
	@Override
	public void onAdClicked(Ad ad) {
		FAN.NotifyEvent(AdType.BANNER, EventType.ADS_CLICKED);
		JavaUtils.AdsManagerLog("BannerFANListener.java ", " onAdClicked ", "Event BANNER FAN CLICKED");
	}

	// It's called when an impression of the ad is logged
	@Override
	public void onLoggingImpression(Ad ad) {
		JavaUtils.AdsManagerLog("BannerFAN.java ", " onLoggingImpression ", " Banner(FAN): " + ad.getPlacementId());
	}

	// It's called each time the ad has loaded
	@Override
	public void onAdLoaded(Ad ad) {
		// Banner FAN has been loaded for the first time
		if (!BannerFAN.bannerFirstLoad) {
			JavaUtils.AdsManagerLog("BannerFANListener.java ", " onAdLoaded ", "onAdLoaded(FAN) banner: First time called");
			// The flag is set before notifying, so only the first load reports ADS_LOADED.
			BannerFAN.bannerFirstLoad = true;
			FAN.NotifyEvent(AdType.BANNER, EventType.ADS_LOADED);
			JavaUtils.AdsManagerLog("BannerFANListener.java ", " onAdLoaded ", "Event Banner FAN Loaded");
		} else {
			// Every later load reports ADS_VIEW instead of ADS_LOADED.
			JavaUtils.AdsManagerLog("BannerFANListener.java ", " onAdLoaded ", "onAdLoaded(FAN) banner: Second or more times called");
			FAN.NotifyEvent(AdType.BANNER, EventType.ADS_VIEW);
			JavaUtils.AdsManagerLog("BannerFANListener.java ", " onAdLoaded ", "Event Banner FAN VIEW");
		}
	}
}
