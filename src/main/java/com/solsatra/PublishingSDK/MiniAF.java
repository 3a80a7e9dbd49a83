/*
 * Reads SIM details from the system telephony service, reached through the context that Utils
 * provides.
 */
package com.solsatra.PublishingSDK;

import android.content.Context;
import android.telephony.TelephonyManager;

class MiniAF
{
	static boolean IsSimReady()
	{
		// True only in the ready state; an absent, locked or other SIM state gives false.
		return GetTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	// The SIM's numeric operator code: MCC (3 digits) followed by MNC
	static String getCarrierName()
	{
		return GetTelephonyManager().getSimOperator();
	}

	private static TelephonyManager GetTelephonyManager()
	{
		return (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}
}
