/*
 * Forwards device events to native code, identifying the receiver by the long handle passed to the
 * constructor. Volume changes arrive through a VolumeObserver on API 19 and later and are passed
 * on by OnVolumeChanged, while an orientation listener reports every sensor change. Release must
 * be called to stop both sources.
 */
package com.solsatra.PublishingSDK;

import android.hardware.SensorManager;
import android.os.Build;
import android.view.OrientationEventListener;
import android.webkit.WebView;

class AndroidAds
{
	VolumeObserver volumeObserver = null;
	long parent;
	OrientationEventListener orientationListener;

	AndroidAds(long parent)
	{
		this.parent = parent;
		// Below API 19 volumeObserver stays null, which is why Release checks it before use.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) volumeObserver = new VolumeObserver(this);
		// Fires at UI sensor rate on each orientation reading, not only on rotation, and the angle
		// is dropped, so native code only learns that something changed.
		orientationListener = new OrientationEventListener(Utils.getContext(), SensorManager.SENSOR_DELAY_UI)
		{
			@Override
			public void onOrientationChanged(int orientation)
			{
				NativeOnChangeOrientation(parent);
			}
		};
		orientationListener.enable();
	}

	/**
	 * WebView.setWebContentsDebuggingEnabled applies to every WebView in the app and is posted to
	 * the main thread.
	 */
	public void EnableWebContentsDebugging()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			Utils.RunOnMainThreadAsync(new Runnable()
			{
				@Override
				public void run()
				{
					WebView.setWebContentsDebuggingEnabled(true);
				}
			});
		}
	}

	void OnVolumeChanged()
	{
		NativeOnVolumeChanged(parent);
	}

	void Release()
	{
		if (volumeObserver != null) volumeObserver.Release();
		orientationListener.disable();
	}

	public static native void NativeOnVolumeChanged(long parent);

	public static native void NativeOnChangeOrientation(long parent);
}
