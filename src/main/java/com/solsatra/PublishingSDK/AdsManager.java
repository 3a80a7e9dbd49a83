/*
 * Holds the host Activity and ViewGroup in static fields and forwards them to the AdMob, FAN,
 * UnityAds and Vungle wrappers. Init stores both values, initializes each wrapper with them and
 * then calls JavaUtils.Init. SetActivity and SetView later replace one value and pass it on to
 * every wrapper.
 */
package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.view.ViewGroup;

class AdsManager 
{

	static String TAG = "AdsManagerLib";

	static ViewGroup parentView = null;
	static Activity parentActivity = null;

	static void Init(Activity activity, ViewGroup view)
	{		
		JavaUtils.AdsManagerLog("AdsManager.java", "Init", "Init AdsManager Java");
		parentView = view;
		parentActivity = activity;

		AdMob.Init(parentActivity, parentView);
		FAN.Init(parentActivity, parentView);
		UnityAds.Init(parentActivity, parentView);
		Vungle.Init(parentActivity, parentView);

		JavaUtils.Init();
	}

	/**
	 * Unlike Init, this runs JavaUtils.Init before the wrappers receive the new Activity;
	 * parentView is left unchanged.
	 */
	static void SetActivity(Activity activity)
	{
		parentActivity = activity;
		JavaUtils.AdsManagerLog("AdsManager.java", "Init", "SetActivity Java");

		JavaUtils.Init();
		
		AdMob.SetActivity(activity);
		FAN.SetActivity(activity);
		UnityAds.SetActivity(activity);
		Vungle.SetActivity(activity);
	}

	static void SetView(ViewGroup view)
	{
		parentView = view;
		JavaUtils.AdsManagerLog("AdsManager.java", "Init", "SetView Java");
		AdMob.SetView(view);
		FAN.SetView(view);
		UnityAds.SetView(view);
		Vungle.SetView(view);

	}

	static void Pause()
	{

	}

	static void Resume()
	{
	}

}
