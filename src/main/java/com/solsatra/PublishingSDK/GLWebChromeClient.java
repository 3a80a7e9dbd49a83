/*
 * A WebChromeClient for an AndroidWebView that handles new-window requests in one of two ways,
 * chosen by the parent's openWithModalWebview flag. It either passes the request with the parent's
 * modal parameters to GLModalWebView, or captures the URL the new window would load and gives it
 * to the parent with a timestamp. It also denies web permission requests and delegates file
 * choosers to WebViewFileChooser.
 */
package com.solsatra.PublishingSDK;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GLWebChromeClient extends WebChromeClient {

	AndroidWebView parentWebView;

	GLWebChromeClient(AndroidWebView view) {
		super();
		parentWebView = view;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		if (parentWebView.openWithModalWebview)
			openModalWebView(resultMsg);
		else
			callNative(view, resultMsg);
		// resultMsg is sent later, either in callNative or by GLModalWebView.onCreate.
		return true;
	}

	/**
	 * A throwaway WebView receives the popup. When its first page starts, the URL goes to
	 * OnCreateWindow and the throwaway is destroyed, so the page is never shown.
	 */
	private void callNative(WebView view, Message resultMsg) {
		final long time = parentWebView.GetTime();

		final WebView newWebView = new WebView(view.getContext());
		newWebView.getSettings().setJavaScriptEnabled(true);
		newWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				parentWebView.OnCreateWindow(time, url);
				view.destroy();
			}
		});

		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
	}

	private void openModalWebView(Message resultMsg) {
		try{
			long time = parentWebView.GetTime();

			// The parent is told with the literal "ignored" as the URL, since the modal view loads
			// the page itself from resultMsg.
			parentWebView.OnCreateWindow(time, "ignored");

			GLModalWebView.ShowWithJson(parentWebView.modalWebviewParams, resultMsg);
		}catch(Exception e){
			
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onPermissionRequest(PermissionRequest request)
	{
		// Every web permission request is refused.
		request.deny();
	}

	@Override
	public void onCloseWindow(WebView window) {

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
	{
		return WebViewFileChooser.ShowFileChooser(filePathCallback, fileChooserParams);
	}
}
