/*
 * Passes SDK events to the listener held by the PublishingSDK singleton, turning raw integer codes
 * into enum values such as AdType and AdAvailableStatus on the way. Every notifier except
 * NotifyOnError is skipped once the instance is marked closed, so errors still reach the listener
 * after closing. PublishingSDK.instance and its listener must be set before any call, because each
 * method reads them without a null check.
 */
package com.solsatra.PublishingSDK;

class SolsatraListener {

	static void NotifySDKReady() {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.SDKReady();
	}

	/**
	 * The type code goes through AdType.fromInt, so the listener only ever receives enum values;
	 * the placement string is passed on unchanged.
	 */
	static void NotifyAdWillDisplay(String placement, int type) {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.AdWillDisplay(placement,AdType.fromInt(type));
	}

	/**
	 * Both reason and type are decoded before the call, so the listener receives the placement,
	 * why the ad was not shown and its kind in one callback.
	 */
	static void NotifyAdWillNotDisplay(String placement, int reason, int type) {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.AdWillNotDisplay(placement,
					AdNotDisplayReason.fromInt(reason), AdType.fromInt(type));
	}

	static void NotifyAdWasClosed(String placement, int type) {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.AdWasClosed(placement, AdType.fromInt(type));
	}

	static void NotifyAdReward(String placement) {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.AdReward(placement);
	}

	static void NotifyBannerWillExpand() {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.BannerWillExpand();
	}

	static void NotifyBannerWasMinimized() {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.BannerWasMinimized();
	}
	
	static void NotifyReceivedAdAvailableStatus(String placement, int status) {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.ReceivedAdAvailableStatus(placement, AdAvailableStatus.fromInt(status));
	}

	static void NotifyMoreFreeGamesStatusChanged(int status) {
		PublishingSDK SDKinst = PublishingSDK.instance;
		if (!SDKinst.isClosed)
			SDKinst.listener.MoreFreeGamesStatusChanged(MoreFreeGamesStatus.fromInt(status));
	}

	/**
	 * With no isClosed check, an error raised during or after shutdown is still delivered.
	 */
	static void NotifyOnError(int code, String message){
		PublishingSDK SDKinst = PublishingSDK.instance;
		SDKinst.listener.OnError(SDKErrorCode.fromInt(code), message);
	}
}
