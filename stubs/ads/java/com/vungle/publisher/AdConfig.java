/*
 * Stand-in for the Vungle SDK (com.vungle.publisher), an ad service SDK that is not rebuilt here.
 * Plain: init succeeds; a load makes the placement playable and tells so; a play starts and ends with a
 * successful view. No network.
 */
package com.vungle.publisher;

public class AdConfig {
    private String incentivizedUserId;

    public void setIncentivizedUserId(String userId) {
        incentivizedUserId = userId;
    }
}
