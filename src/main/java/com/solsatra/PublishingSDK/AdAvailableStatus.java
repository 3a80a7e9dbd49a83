/*
 * Converts ad availability states to and from the codes 0, 1 and 2, in declaration order.
 */
package com.solsatra.PublishingSDK;

public enum AdAvailableStatus
{
	NOT_AVAILABLE,
	CAPPING_REACHED,
	AVAILABLE;
	
	/**
	 * Unknown codes such as 3 or -1 become NOT_AVAILABLE.
	 */
	public static AdAvailableStatus fromInt(int value)
	{
        AdAvailableStatus ret = NOT_AVAILABLE;
		switch (value)
		{
		case 0:
			ret = AdAvailableStatus.NOT_AVAILABLE;
			break;
		case 1:
			ret = AdAvailableStatus.CAPPING_REACHED;
			break;
		case 2:
			ret = AdAvailableStatus.AVAILABLE;
			break;
		default:
			ret = AdAvailableStatus.NOT_AVAILABLE;
			break;
		}
		return ret;
	}

	/**
	 * Switching on a null status throws NullPointerException; -1 is returned only if no case
	 * matches.
	 */
	public static int toInt(AdAvailableStatus status)
	{
        int ret = -1;
		switch (status)
		{
		case NOT_AVAILABLE:
			ret = 0;
			break;
		case CAPPING_REACHED:
			ret = 1;
			break;
		case AVAILABLE:
			ret = 2;
			break;
		}

		return ret;
	}
}
