/*
 * Passes activity results straight to WebViewFileChooser and returns its boolean result unchanged.
 */
package com.solsatra.PublishingSDK;

import android.content.Intent;

public class GLAdsV2 {
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return WebViewFileChooser.onActivityResult(requestCode, resultCode, data);
    }
}
