/*
 * Holds the current activity and ads container view as static state shared across the SDK, and
 * moves work onto the main thread. setActivity must run before getContext, getApplicationContext
 * or isPermissionEnabled, because each of them reads the stored activity. RunOnMainThread blocks
 * the caller until the runnable finishes, while RunOnMainThreadAsync only queues it.
 */
package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class Utils
{
	private static Activity activity = null;
	private static ViewGroup view = null;

	static void setActivity(Activity currentActivity)
	{
		activity = currentActivity;
	}

	static Activity getActivity()
	{
		return activity;
	}

	static void setView(ViewGroup currentView)
	{
		view = currentView;
		// The container is also passed to TopLayer, so both keep the same view.
		TopLayer.SetContainer(currentView);
	}

	static ViewGroup getView()
	{
		return view;
	}

	static Context getContext()
	{
		return activity;
	}

	static Context getApplicationContext()
	{
		return activity.getApplicationContext();
	}

	static void RunOnMainThreadAsync(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	// Runs the runnable on the main thread and waits until it is done
	static void RunOnMainThread(Runnable runnable)
	{
		// When already on the main thread the runnable runs inline, since posting it and then
		// waiting would block the very thread that has to run it.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			runnable.run();
			return;
		}
		FutureTask<Void> task = new FutureTask<Void>(runnable, null);
		RunOnMainThreadAsync(task);
		try
		{
			task.get();
		}
		catch (ExecutionException e)
		{
			// The runnable's own failure is rethrown, unchecked, on the calling thread.
			throw new RuntimeException(e.getCause());
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag and returns without waiting; the posted runnable may
			// still run later.
			Thread.currentThread().interrupt();
		}
	}

	static String DecodeBase64(String encoded)
	{
		return new String(Base64.decode(encoded, Base64.DEFAULT), Charset.forName("UTF-8"));
	}

	static boolean isPermissionEnabled(String permission)
	{
		return activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
