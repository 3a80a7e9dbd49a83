/*
 * Lets page JavaScript report an evaluated script's result and ID, which are forwarded to the
 * owning AndroidWebView.
 */
package com.solsatra.PublishingSDK;

import android.webkit.JavascriptInterface;

class WebViewJavaScriptInterface {

	AndroidWebView parentWebView;

	WebViewJavaScriptInterface(AndroidWebView view) {
		parentWebView = view;
	}

	@JavascriptInterface
	public void OnJavaScriptEvaluated(String result, int scriptID) {
		parentWebView.OnJavaScriptEvaluated(result, scriptID);
	}
}
