/*
 * Links a WebView file chooser to an activity result. ShowFileChooser stores the page's callback
 * in one static slot and starts the chooser intent, and onActivityResult, fed from the activity,
 * answers that callback once and clears the slot.
 */
package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient.FileChooserParams;

class WebViewFileChooser {

	static final int FILE_CHOOSER_REQUEST_CODE = 0x474c;

	private static ValueCallback<Uri[]> s_filePathCallback = null;

	static boolean ShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// A still pending earlier request is answered with null before it is replaced, so it does
		// not wait forever.
		if (s_filePathCallback != null)
			s_filePathCallback.onReceiveValue(null);
		s_filePathCallback = filePathCallback;
		try {
			Utils.getActivity().startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
		} catch (Exception e) {
			s_filePathCallback = null;
			return false;
		}
		return true;
	}

	static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// False tells the caller the result belongs to some other request.
		if (requestCode != FILE_CHOOSER_REQUEST_CODE || s_filePathCallback == null)
			return false;
		Uri[] result = null;
		// Only a successful result carrying a URI gives one file; a cancel or an empty result
		// passes null.
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
			result = new Uri[] { data.getData() };
		s_filePathCallback.onReceiveValue(result);
		s_filePathCallback = null;
		return true;
	}
}
