/*
 * Static front end for com.facebook.ads ads. Each call logs, then forwards to a per-format helper:
 * BannerFAN, InterstitialFAN, NativeFAN, or one IncentivizedFAN instance per ads location. Every
 * load also reports an ADS_REQUEST event to native code through FanNotifyEvent. Init, SetActivity
 * and SetView store the activity and host view in static fields. SetView must run before any
 * incentivized call, because it creates the map those calls use; it also posts creation of a
 * full-screen RelativeLayout to the host view.
 */
package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.util.AdInternalSettings;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class FAN {
    /**
     * Below this API level, Configure reports ADS_UNSUPPORTED_FIRMWARE instead of enabling test
     * mode.
     */
    public static final int MINIMUM_API_LEVEL = 15;

    /**
     * Full-screen overlay that SetView adds to parentViewGroup; it is created at most once, inside
     * a runnable posted to the view.
     */
    public static RelativeLayout relativeLayout;
    public static ViewGroup parentViewGroup;
    public static Activity mainActivity;
    /**
     * Incentivized ads keyed by adsLocation, one reusable instance per location; this stays null
     * until SetView runs.
     */
    public static Map<String, IncentivizedFAN> s_incentivizedMap;

	/**
	 * Stores the references only; unlike SetView, it creates neither the overlay layout nor the
	 * incentivized map.
	 */
	static void Init(Activity activity, ViewGroup view) {
	    JavaUtils.AdsManagerLog("FAN.java ", " Init ", " FAN");
		parentViewGroup = view;
		mainActivity = activity;
	}
	
	static void SetActivity(Activity activity) {
	    mainActivity = activity;
	}
	
	static void SetView(ViewGroup view) {
		parentViewGroup = view;
		// Layout creation is posted to run on the view's thread, and the null check stops repeated
		// SetView calls from adding more than one overlay.
		parentViewGroup.post(new Runnable() {
			@Override
			public void run() {
				if (relativeLayout == null) {
					relativeLayout = new RelativeLayout(parentViewGroup.getContext());
					parentViewGroup.addView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		});

		//------------------------------//
		//          Incentivized        //
		//------------------------------//
		if (s_incentivizedMap == null) {
			// Unlike the layout, the map is created synchronously, so incentivized calls can
			// follow SetView at once; a map that already exists keeps its entries.
			s_incentivizedMap = new HashMap<String, IncentivizedFAN>();
		}
	}

    /**
     * When the API level is too low, test mode is never enabled even if is_test_device is true,
     * and the unsupported event is tagged INCENTIVIZED whatever format is used.
     */
    public static void Configure(boolean is_test_device) {
        if (Build.VERSION.SDK_INT < MINIMUM_API_LEVEL) {
            JavaUtils.AdsManagerLog("FAN.java ", " Configure ", "Current API level is lower than the accepted API level: " + MINIMUM_API_LEVEL + "." + " FAN ads cannot be displayed.");
            NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_UNSUPPORTED_FIRMWARE);
        } else if (is_test_device){
            AdInternalSettings.setTestMode(true);
        }
    }

	public static void ShowBanner(int pos_x, int pos_y, int anchor) {
		JavaUtils.AdsManagerLog("FAN.java ", " ShowBanner ", String.format(" (pos_x = %d, pos_y = %d, anchor = %d)", pos_x, pos_y, anchor));
		// Position and anchor are stored in JavaUtils first, because BannerFAN.ShowBanner is
		// called with no arguments.
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
        BannerFAN.ShowBanner();
	}

	public static void LoadBanner(String placementId) {
		JavaUtils.AdsManagerLog("FAN.java ", " LoadBanner ", " " + placementId);
		BannerFAN.LoadBanner(placementId);

		// Reported unconditionally once the helper call returns, so this event records that a
		// request was issued, not that it succeeded.
		NotifyEvent(AdType.BANNER, EventType.ADS_REQUEST);
		JavaUtils.AdsManagerLog("FAN.java ", "", "Event BANNER FAN ADS_REQUEST");
	}
	
    public static void ChangeBanner(int pos_x, int pos_y, int anchor) {
        JavaUtils.AdsManagerLog("FAN.java ", " ChangeBanner ", String.format(" Position(FAN): (pos_x: %d, pos_y: %d, anchor: %d)", pos_x, pos_y, anchor));
        BannerFAN.ChangeBanner(pos_x, pos_y, anchor);

    }

	public static void LoadInterstitial(String placementId) {
		JavaUtils.AdsManagerLog("FAN.java ", " LoadInterstitial ", " " + placementId);
        InterstitialFAN.LoadInterstitial(placementId);

        NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_REQUEST);
        JavaUtils.AdsManagerLog("FAN.java ", " LoadInterstitial ", "Event Interstitial FAN ADS_REQUEST");

	}
	
	public static void ShowInterstitial() {
		JavaUtils.AdsManagerLog("FAN.java ", " ShowInterstitial ", "");
        InterstitialFAN.ShowInterstitial();
	}

	public static void LoadNative(String sdkLocation, String adsLocation) {
		JavaUtils.AdsManagerLog("FAN.java ", " LoadNative ", " sdkLocation : " + sdkLocation + " , adsLocation : " + adsLocation);
		NativeFAN.LoadNative(sdkLocation, adsLocation);

		NotifyEvent(AdType.NATIVE, EventType.ADS_REQUEST);
		JavaUtils.AdsManagerLog("FAN.java ", " LoadNative ", "Event Native FAN ADS_REQUEST");
	}
	
	public static void ShowNative(int size_x, int size_y, int pos_x, int pos_y, String layoutName, String fontLocation) {
		JavaUtils.AdsManagerLog("FAN.java ", " ShowNative ", String.format(" (size_x = %d, size_y = %d, pos_x = %d, pos_y = %d, layout = %s, fontLocation = %s", size_x, size_y, pos_x, pos_y, layoutName, fontLocation));
        NativeFAN.ShowNative(size_x, size_y, pos_x, pos_y, layoutName, fontLocation);
		
	}

	/**
	 * Precondition: SetView has run; otherwise s_incentivizedMap is null and this call throws
	 * NullPointerException.
	 */
	public static void LoadIncentivized(String placementId, String adsLocation, String customId) {
		//
		//	The remaining incentivized ads shall be removed from the HashMap
		//
		Iterator<Map.Entry<String, IncentivizedFAN>> iterator = s_incentivizedMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, IncentivizedFAN> next = iterator.next();
			IncentivizedFAN inc = next.getValue();
			if(inc.m_shouldBeDeleted) {
				iterator.remove();
			}
		}

		JavaUtils.AdsManagerLog("FAN.java ", " LoadIncentivized ", " placementId : " + placementId + " adsLocation : " + adsLocation + " customId : " + customId);
		// An existing instance for the location is reloaded in place; otherwise a new one is
		// registered before loading, so ShowIncentivized(adsLocation) can find it. Loading
		// location "A" twice leaves one entry.
		if(s_incentivizedMap.containsKey(adsLocation)) {
			IncentivizedFAN incentivizedAd = s_incentivizedMap.get(adsLocation);
			incentivizedAd.LoadIncentivized(placementId, adsLocation, customId);
		}
		else {
			IncentivizedFAN incentivizedAd = new IncentivizedFAN();
			s_incentivizedMap.put(adsLocation, incentivizedAd);
			incentivizedAd.LoadIncentivized(placementId, adsLocation, customId);
		}

		NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REQUEST);
		JavaUtils.AdsManagerLog("FAN.java ", " LoadIncentivized ", "Event Incentivized FAN ADS_REQUEST");
	}

	public static void ShowIncentivized(String adsLocation) {
		JavaUtils.AdsManagerLog("FAN.java ", " ShowIncentivized ", "");

		// If no instance exists for the location, native code receives INCENTIVIZED ADS_ERROR with
		// error code 0 and an empty location.
		if(s_incentivizedMap.containsKey(adsLocation)) {
			IncentivizedFAN incentivizedAd = s_incentivizedMap.get(adsLocation);
			incentivizedAd.ShowIncentivized();
		}
		else {
			JavaUtils.AdsManagerLog("FAN.java ", " ShowIncentivized ", "ERROR: s_incentivizedMap do not contain " + adsLocation);
			NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, 0);
		}
	}

	public static void ChangeNative(int pos_x, int pos_y) {
		JavaUtils.AdsManagerLog("FAN.java ", " ChangeNative ", String.format("Change Native Position(FAN): pos_x = %d, pos_y = %d", pos_x, pos_y));
        NativeFAN.ChangeNative(pos_x, pos_y);
	}

	public static void HideBanner() {
		JavaUtils.AdsManagerLog("FAN.java ", " HideBanner ", "");
        BannerFAN.HideBanner();
	}

    public static void HideInterstitial() {
		JavaUtils.AdsManagerLog("FAN.java ", " HideInterstitial ", "");
        InterstitialFAN.HideInterstitial();
    }

    public static void HideNative() {
		JavaUtils.AdsManagerLog("FAN.java ", " HideNative ", "");
        NativeFAN.HideNative();
    }

	public static void HideIncentivized() {
		JavaUtils.AdsManagerLog("FAN.java ", " HideIncentivized ", "");
		// Hides every registered instance, including ones flagged for deletion, since pruning
		// happens only in LoadIncentivized.
		for(String key : s_incentivizedMap.keySet()) {
			s_incentivizedMap.get(key).HideIncentivized();
		}
	}

    //=================================================
    //              Native Methods
    //=================================================

    public static void NotifyEvent(int adtype, int eventtype, int error_code, String location) {
        FanNotifyEvent(adtype, eventtype, error_code, location);
    }

	/**
	 * These overloads fill in defaults, error code 0 and an empty location, and all of them end in
	 * the native FanNotifyEvent.
	 */
	public static void NotifyEvent(int adtype, int eventtype, int error_code) {
		FanNotifyEvent(adtype, eventtype, error_code, "");
	}

	public static void NotifyEvent(int adtype, int eventtype) {
        FanNotifyEvent(adtype, eventtype, 0, "");
	}

	public static void NotifyEvent(int adtype, int eventtype, String location) {
		FanNotifyEvent(adtype, eventtype, 0, location);
	}

    /**
     * Implemented in native code; calling it before the library holding its implementation is
     * loaded throws UnsatisfiedLinkError.
     */
    public static native void FanNotifyEvent(int adtype, int eventtype, int error_code, String location);
}
