/*
 * Hosts the Unity player with a full-screen RelativeLayout laid over it, and hands both the
 * activity and that layout to PublishingSDK during creation.
 */
package com.quaratra.android.ANMP.DRHM.AdManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.solsatra.PublishingSDK.GLAdsV2;
import com.solsatra.PublishingSDK.PublishingSDK;
import com.unity3d.player.UnityPlayerActivity;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
	static Activity sActivity;
	private RelativeLayout mAdsLayout;


	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		sActivity = this;
		// Window features must be requested before any content is set, so this precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		
		mUnityPlayer = new CUnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		mAdsLayout = new RelativeLayout(this);
		// Added after setContentView, so this layout sits above the Unity view and fills the
		// screen.
		this.addContentView(mAdsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		PublishingSDK.SetCurrentActivity(this);
		PublishingSDK.SetCurrentView(mAdsLayout);
		
		GetSimGegion();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Unity's handling runs first, then the same result reaches GLAdsV2.
		GLAdsV2.onActivityResult(requestCode, resultCode, data);
	}

	
	public String GetSimGegion() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);	
		String countryCode = "";
		// Without a telephony service the empty string is returned; onCreate discards the result,
		// so the code is only logged.
		if(tm != null)
			countryCode = tm.getSimCountryIso();
		Log.v("countryCode", countryCode);
		return countryCode;
	}
 }
