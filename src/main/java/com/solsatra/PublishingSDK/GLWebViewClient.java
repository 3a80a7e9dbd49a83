/*
 * Forwards WebView page events to the owning AndroidWebView: finished loads, load errors with
 * their description, and whether a URL may open.
 */
package com.solsatra.PublishingSDK;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GLWebViewClient extends WebViewClient {

	AndroidWebView parentWebView;

	GLWebViewClient(AndroidWebView view) {
		super();
		parentWebView = view;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		parentWebView.OnFinishLoad();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		parentWebView.OnFailedLoad(description);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView loading the URL itself, so it loads only when
		// ShouldOpenURL agrees.
		return !parentWebView.ShouldOpenURL(url);
	}
}
