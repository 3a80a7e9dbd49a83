/*
 * Receives broadcasts carrying a phone call state and, when that state is ringing, sends an
 * "incomingCall" message to a Unity game object by name; any exception raised while handling is
 * logged and not rethrown.
 */
package com.quaratra.android.ANMP.DRHM.AdManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class IncomingCall extends BroadcastReceiver{

    private static final String UNITY_CALLBACK_GAMEOBJECT_NAME = "IPADManager";
    private static final String UNITY_CALLBACK_METHOD_NAME = "OnRecievePhoneCall";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        try {
            String state = intent.getStringExtra("state");
            // If the broadcast lacks a state extra, state is null and this call throws, which the
            // catch below logs; idle and off-hook states are ignored.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            	UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, "incomingCall");
            }
        } catch (Exception e) {
            Log.e("Phone Receive Error", " " + e);
        }

    }
}
