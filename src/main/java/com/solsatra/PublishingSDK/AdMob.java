/*
 * Forwards banner, interstitial and native ad calls to BannerAdMob, InterstitialAdMob and
 * NativeAdMob, and logs each call through JavaUtils. Every Load method hands off the request first
 * and then reports an ADS_REQUEST event to native code through AdMobNotifyEvent. It also holds
 * static state: the activity and view group from Init or the setters, and the user's location,
 * gender, birthday and isCoopa flag taken in by the Send methods. All members are static, so every
 * caller shares one copy of this state.
 */
package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.location.Location;
import android.view.ViewGroup;

import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.EventType;

import java.util.Date;
import java.util.GregorianCalendar;

class AdMob
{
    /**
     * Set by Init or SetActivity; stays null until one of them runs.
     */
    public static Activity mainActivity;
    /**
     * Set by Init or SetView; null until then.
     */
    public static ViewGroup parentViewGroup;
    public static Location location = null;
    /**
     * 0 means unknown, 1 male and 2 female, matching the labels SendUserGender logs.
     */
    public static int gender = 0;
    public static Date birthday = null;
    public static boolean isCoopa = false;

    /**
     * Stores both references in one call; SetActivity and SetView can later replace either one
     * alone.
     */
    static void Init(Activity activity, ViewGroup view)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " Init ", " Init AdMob");
        parentViewGroup = view;
        mainActivity = activity;
    }

    static void SetActivity(Activity activity)
    {
        mainActivity = activity;
    }

    static void SetView(ViewGroup view)
    {
        parentViewGroup = view;
    }

    public static void ShowBanner(int pos_x, int pos_y, int anchor)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " ShowBanner ", " (pos_x: " + pos_x + ", pos_y: " + pos_y + ", anchor: " + anchor + ")");
        // The position and anchor are recorded before the show call, so they are already stored
        // when BannerAdMob.ShowBanner runs.
        JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
        BannerAdMob.ShowBanner();
    }

    public static void LoadBanner(String location)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadBanner ", " " + location);
        BannerAdMob.LoadBanner(location);
        // The request event is sent after the load call returns, and no result is checked, so it
        // is reported whether or not the load succeeds.
        NotifyEvent(AdType.BANNER, EventType.ADS_REQUEST);
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadBanner ", " Event ADS_REQUEST");
    }

    public static void ChangeBanner(int pos_x, int pos_y, int anchor)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " ChangeBanner ", String.format(" Position: (pos_x: %d, pos_y: %d, anchor: %d)", pos_x, pos_y, anchor));
        BannerAdMob.ChangeBanner(pos_x, pos_y, anchor);
    }

    public static void LoadInterstitial(String location)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadInterstitial ", " " + location);
        InterstitialAdMob.LoadInterstitial(location);
        NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_REQUEST);
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadInterstitial ", "Event ADS_REQUEST");
    }

    public static void ShowInterstitial()
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " ShowInterstitial ", "");
        InterstitialAdMob.ShowInterstitial();
    }

    public static void LoadNative(String sdkLocation, String adsLocation)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadNative ", " sdkLocation : " + sdkLocation + " , adsLocation : " + adsLocation);
        NativeAdMob.LoadNative(sdkLocation, adsLocation);
        NotifyEvent(AdType.NATIVE, EventType.ADS_REQUEST);
        JavaUtils.AdsManagerLog("AdMob.java ", " LoadNative ", "Event ADS_REQUEST");
    }

    public static void ShowNative(int width, int height, int posX, int posY, String layoutName)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " ShowNative ", "(size_x: " + width + ", size_y: " + height + ", pos_x: " + posX + ", pos_y: " + posY + ", layout: " + layoutName);
        NativeAdMob.ShowNative(width, height, posX, posY, layoutName);
    }

    public static void ChangeNative(int posX, int posY)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " ChangeNative ", " Position: (pos_x: " + posX + ", pos_y: " + posY + ")");
        NativeAdMob.ChangeNative(posX, posY);
    }

    public static void HideBanner()
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " HideBanner ", "");
        BannerAdMob.HideBanner();
    }

    public static void HideInterstitial()
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " HideInterstitial ", "");
        InterstitialAdMob.HideInterstitial();
    }

    public static void HideNative()
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " HideNative ", "");
        NativeAdMob.HideNative();
    }

    /**
     * Implemented in native code. The three NotifyEvent overloads all end up here, with extra set
     * to 0 and s set to an empty string when they are not given.
     */
    public static native void AdMobNotifyEvent(int adsType, int adsEvent, int extra, String s);

    public static void NotifyEvent(int adsType, int adsEvent, int extra)
    {
        AdMobNotifyEvent(adsType, adsEvent, extra, "");
    }

    public static void NotifyEvent(int adsType, int adsEvent)
    {
        AdMobNotifyEvent(adsType, adsEvent, 0, "");
    }

    public static void NotifyEvent(int adsType, int adsEvent, int extra, String s)
    {
        AdMobNotifyEvent(adsType, adsEvent, extra, s);
    }

    public static void SendUserLocation(double longitude, double latitude)
    {
        JavaUtils.AdsManagerLog("AdMob.java ", " SendUserLocation ", " longitude = " + longitude + ", latitude =  " + latitude);
        // Builds a Location tagged with the "network" provider string. Each call replaces the
        // previous object instead of updating it.
        location = new Location("network");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
    }

    public static void SendUserGender(int gender)
    {

        // Any value other than 1 or 2, such as 0 or 5, is stored as 0.
        if (gender == 1)
        {
            JavaUtils.AdsManagerLog("AdMob.java ", " SendUserGender ", " gender = MALE");

            AdMob.gender = 1;
        }
        else if (gender == 2)
        {
            JavaUtils.AdsManagerLog("AdMob.java ", " SendUserGender ", " gender = FEMALE");
            AdMob.gender = 2;
        }
        else
        {
            JavaUtils.AdsManagerLog("AdMob.java ", " SendUserGender ", " gender = UNKNOWN");
            AdMob.gender = 0;
        }
    }

    public static void SendUserBirthday(int year, int month, int day)
    {
        // GregorianCalendar months are zero-based, so month 3 becomes index 2, which is March. The
        // calendar is lenient, so out-of-range values roll over; month 13, for example, gives
        // January of the following year.
        birthday = (new GregorianCalendar(year, month - 1, day)).getTime();

        JavaUtils.AdsManagerLog("AdMob.java ", " SendUserBirthday ", " birthday = " + birthday.toString());
    }

    public static void SendUserCoopa(boolean value)
    {    	
        // The flag is only stored and logged here.
        isCoopa = value;
        JavaUtils.AdsManagerLog("AdMob.java ", " SendUserCoopa " , " AdMob: isCoopa = " + isCoopa);
    }
}
