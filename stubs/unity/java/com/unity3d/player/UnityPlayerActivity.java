/*
 * Stand-in for the Unity engine's activity (com.unity3d.player.UnityPlayerActivity), which is not rebuilt here.
 * A plain Activity that holds the player view its subclass makes.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
}
