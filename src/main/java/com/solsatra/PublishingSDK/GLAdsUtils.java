/*
 * Switches screen orientation while ads show and restores it afterward, calling native methods
 * when the native layer reports Unity mode and otherwise setting the activity's requested
 * orientation on the main thread. The first non-Unity SetOrientation call saves the game's
 * orientation, which RestoreOrientation puts back.
 */
package com.solsatra.PublishingSDK;

import android.content.pm.ActivityInfo;

class GLAdsUtils {
    /**
     * -1 means not yet saved, so only the first non-Unity call records it.
     */
    static int gameOrientation = -1;
    static void SetOrientation (final int orientation) {
        if (IsUnityMode())
        {
            try {
                nativeSetOrientation(orientation);
            } catch (UnsatisfiedLinkError e) {
            } catch (Exception e) {
            }
        }
        else
        {
            Utils.RunOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(gameOrientation == -1)
                        gameOrientation = Utils.getActivity().getRequestedOrientation();
                    // 2 maps to sensor landscape, 1 to sensor portrait and 0 to full sensor; other
                    // values change nothing.
                    if(orientation==2)
                        Utils.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    else if(orientation==1)
                        Utils.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    else if(orientation==0)
                        Utils.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            });
        }
    }

    static void RestoreOrientation() {
        if (IsUnityMode())
        {
            try {
                nativeRestoreOrientation();
            } catch (UnsatisfiedLinkError e) {
            } catch (Exception e) {
            }
        }
        else
        {
            Utils.RunOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Without a prior SetOrientation this passes -1, Android's unspecified
                    // orientation.
                    Utils.getActivity().setRequestedOrientation(gameOrientation);
                }
            });
        }
    }

    static boolean IsUnityMode() {
        boolean unityMode = false;
        // Any failure, including a missing native library, leaves false, so the Java path runs.
        try {
            unityMode = nativeIsUnityMode();
        } catch (UnsatisfiedLinkError e) {
        } catch (Exception e) {
        }
        return unityMode;
    }

    public static native void nativeSetOrientation(int orientation);
    public static native void nativeRestoreOrientation();
    public static native boolean nativeIsUnityMode();
}
