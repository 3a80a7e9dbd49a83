/*
 * Callbacks an implementing class receives from the SDK: errors, readiness, ad display and close
 * events keyed by placement string and AdType, rewards, banner size changes and availability
 * statuses.
 */
package com.solsatra.PublishingSDK;

public interface PublishingListener {
	public void OnError(SDKErrorCode errorCode, String errorMsg);
	public void AdWillDisplay(String at, AdType adType);
	public void AdWillNotDisplay(String at, AdNotDisplayReason reason, AdType adType);
	public void AdWasClosed(String at, AdType adType);
	/**
	 * Unlike the other ad callbacks, the reward event carries only the placement string, with no
	 * AdType.
	 */
	public void AdReward(String at);
	public void BannerWasMinimized();
	public void BannerWillExpand();
	public void ReceivedAdAvailableStatus(String at, AdAvailableStatus status);
	public void MoreFreeGamesStatusChanged(MoreFreeGamesStatus status);
	public void SDKReady();
}
