/*
 * Availability flag with a mapping from integer codes.
 */
package com.solsatra.PublishingSDK;

public enum MoreFreeGamesStatus
{
	NOT_AVAILABLE,
	AVAILABLE;

	public static MoreFreeGamesStatus fromInt(int value)
	{
        MoreFreeGamesStatus ret = NOT_AVAILABLE;
		// Only 1 maps to AVAILABLE; 0 and any other value, such as 2 or -1, give NOT_AVAILABLE.
		switch (value)
		{
		case 0:
			ret = MoreFreeGamesStatus.NOT_AVAILABLE;
			break;
		case 1:
			ret = MoreFreeGamesStatus.AVAILABLE;
			break;
		default:
			ret = MoreFreeGamesStatus.NOT_AVAILABLE;
			break;
		}
		return ret;
	}
}
