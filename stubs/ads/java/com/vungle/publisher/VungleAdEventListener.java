/*
 * Stand-in for the Vungle SDK (com.vungle.publisher), an ad service SDK that is not rebuilt here.
 * Plain: init succeeds; a load makes the placement playable and tells so; a play starts and ends with a
 * successful view. No network.
 */
package com.vungle.publisher;

public interface VungleAdEventListener {
    void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable);

    void onAdStart(String placementReferenceId);

    void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onUnableToPlayAd(String placementReferenceId, String reason);
}
