package com.solsatra.PublishingSDK;

import android.content.Intent;

class GLAdsV2 {
    static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return WebViewFileChooser.onActivityResult(requestCode, resultCode, data);
    }
}
