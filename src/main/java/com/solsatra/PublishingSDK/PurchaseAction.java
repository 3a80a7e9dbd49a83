package com.solsatra.PublishingSDK;

/**
 * public enum PurchaseAction
 * Used as type of purchase action for the method "SendPurchaseEvent"
 */
public enum PurchaseAction 
{
	//New purchase 
	NEW_PURCHASE,
	//Purchase returned after code redeemed 
	REDEEM,
	//Renewal of an auto-renewable subscription
	RENEW_SUBSCRIPTION,
	//Action executed through restore
	RESTORE,
	//Subscription purchase
	SUBSCRIBE;


	/**
	 * public int toInt()
	 * @return int
	 * DESCRIPTION
	 * Returns the value associated with specified PurchaseAction.
	 * This method is being called internally so it does not have to be called manually. 
	 */
	public int toInt()
	{
		switch(this)
		{
		case NEW_PURCHASE:
			return 124735;
		case REDEEM:
			return 243271;
		case RENEW_SUBSCRIPTION:
			return 247246;
		case RESTORE:
			return 124736;
		case SUBSCRIBE:
			return 240959;

		default:
			break;
		}

		return 124736;
	}


	/**
	 * public static PurchaseAction fromInt(int value)
	 * @param value
	 * @return
	 * DESCRIPTION
	 * Returns the PurchaseAction associated with specified value.
	 * This method is being called internally so it does not have to be called manually. 
	 */
	public static PurchaseAction fromInt(int value)
	{
		switch(value)
		{
		case 124735:
			return NEW_PURCHASE;
		case 243271:
			return REDEEM;
		case 247246:
			return RENEW_SUBSCRIPTION;
		case 124736:
			return RESTORE;
		case 240959:
			return SUBSCRIBE;

		default:
			break;
		}

		return RESTORE;
	}
};
