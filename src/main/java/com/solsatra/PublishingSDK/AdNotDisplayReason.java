/*
 * Converts the reasons an ad was not shown to and from integer codes 0 to 4, matching declaration
 * order, so fromInt(toInt(r)) returns r for every constant.
 */
package com.solsatra.PublishingSDK;

public enum AdNotDisplayReason
{
    INVALID_SERVER_RESPONSE,
    NETWORK_ERROR,
    NO_AD_AVAILABLE,
    ALREADY_SHOWING,
    CANCELLED;

    /**
     * Every code outside 0 to 4 maps to INVALID_SERVER_RESPONSE, so the round trip is lossy for
     * unknown input: fromInt(7) gives INVALID_SERVER_RESPONSE, and toInt of that gives 0, not 7.
     */
    public static AdNotDisplayReason fromInt(int value)
    {
        AdNotDisplayReason ret = INVALID_SERVER_RESPONSE;
        switch (value)
        {
            case 0:
                ret = AdNotDisplayReason.INVALID_SERVER_RESPONSE;
                break;
            case 1:
                ret = AdNotDisplayReason.NETWORK_ERROR;
                break;
            case 2:
                ret = AdNotDisplayReason.NO_AD_AVAILABLE;
                break;
            case 3:
                ret = AdNotDisplayReason.ALREADY_SHOWING;
                break;
            case 4:
                ret = AdNotDisplayReason.CANCELLED;
                break;
            default:
                ret = AdNotDisplayReason.INVALID_SERVER_RESPONSE;
                break;
        }
        return ret;
    }

    /**
     * A null reason throws NullPointerException from the switch rather than returning -1; -1
     * remains only if no case matches.
     */
    public static int toInt(AdNotDisplayReason reason)
    {
        int ret = -1;
        switch (reason)
        {
            case INVALID_SERVER_RESPONSE:
                ret = 0;
                break;
            case NETWORK_ERROR:
                ret = 1;
                break;
            case NO_AD_AVAILABLE:
                ret = 2;
                break;
            case ALREADY_SHOWING:
                ret = 3;
                break;
            case CANCELLED:
                ret = 4;
                break;
        }

        return ret;
    }
}
