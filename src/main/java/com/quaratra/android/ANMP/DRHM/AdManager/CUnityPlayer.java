/*
 * Subclasses the Unity player view, passing the context straight to it.
 */
package com.quaratra.android.ANMP.DRHM.AdManager;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class CUnityPlayer extends UnityPlayer {

	public CUnityPlayer(Context context) {
		super(context);
	}
}
