/*
 * Converts ad types to and from the codes 0, 1 and 2, matching declaration order.
 */
package com.solsatra.PublishingSDK;

public enum AdType
{
    BANNER,
    INTERSTITIAL,
    INCENTIVIZED;
	
	/**
	 * Unknown codes such as 5 fall back to BANNER.
	 */
	public static AdType fromInt(int value)
	{
        AdType ret = BANNER;
		switch (value)
		{
		case 0:
			ret = AdType.BANNER;
			break;
		case 1:
			ret = AdType.INTERSTITIAL;
			break;
		case 2:
			ret = AdType.INCENTIVIZED;
			break;
		default:
			ret = AdType.BANNER;
			break;
		}
		return ret;
	}
	
	public static int toInt(AdType adType) {
        int ret = -1;
		switch(adType){
			case BANNER:
				ret = 0;
				break;
			case INTERSTITIAL:
				ret = 1;
				break;
			case INCENTIVIZED:
				ret = 2;
				break;
		}

		return ret;
	}
}
