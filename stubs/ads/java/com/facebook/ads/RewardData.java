/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service SDK that is not rebuilt here.
 * Plain: every load succeeds and tells its listener; a show tells that the ad was displayed and that it ended,
 * and a rewarded video that ends tells of its reward. No network.
 */
package com.facebook.ads;

public class RewardData {
    private final String userID;
    private final String currency;

    public RewardData(String userID, String currency) {
        this.userID = userID;
        this.currency = currency;
    }
}
