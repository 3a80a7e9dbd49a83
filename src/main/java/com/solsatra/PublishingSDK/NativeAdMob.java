/*
 * Runs the life cycle of one AdMob native content ad: load, show, move, hide and destroy. All view
 * and SDK work is posted to AdMob.parentViewGroup, so it runs in call order on that view's UI
 * thread. The static fields are shared with NativeAdMobListener, which stores the loaded ad in
 * nativeContentAd. It also reads m_hideWasCalled to drop an ad that arrives after a hide. The
 * expected order is LoadNative, then the listener's load callback, then ShowNative. HideNative or
 * the close button tears the ad down and sends FINISHED, or HIDE_BEFORE_LOADED when no show was
 * requested since the load.
 */
package com.solsatra.PublishingSDK;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.CustomErrors;
import com.solsatra.PublishingSDK.Constants.EventType;

import java.util.List;

class NativeAdMob
{
    /**
     * Wrapper that holds the close button and the ad view while shown; null when nothing is on
     * screen, and LoadNative uses that to decide whether to hide first.
     */
    public static RelativeLayout nativeAdLayout = null;
    /**
     * Set by the listener when a load succeeds; ShowContentAdView does nothing while it is null.
     */
    public static NativeContentAd nativeContentAd = null;
    public static NativeAdMobListener nativeAdMobListener = null;
    /**
     * True from the moment a posted load runs until a hide or destroy; HideNative sends no event
     * at all while it is false.
     */
    private static boolean m_loadWasCalled = false;
    /**
     * Tells HideNative whether to report FINISHED (true) or HIDE_BEFORE_LOADED (false).
     */
    private static boolean m_showWasCalled = false;
    /**
     * Set synchronously by HideNative so the listener and ShowNative see it before any posted work
     * runs.
     */
    public static boolean m_hideWasCalled = false;
    public static String m_adsLocation = "";

    /**********************************************************************************************
     *Loads an AdMob NATIVE ad.   
     *
     ***********************************************************************************************/
    public static void LoadNative(final String sdkLocation, final String adsLocation)
    {
        JavaUtils.AdsManagerLog("NativeAdMob.java ", " LoadNative ", "LoadNative(AdMob): " + sdkLocation);
        // Stored before posting so every event from this load, including listener callbacks,
        // carries this location.
        m_adsLocation = adsLocation;
        if(AdMob.parentViewGroup != null)
        {
            if (nativeAdLayout!= null)//Distroy the ad
            {
                // HideNative posts its teardown before the load below is posted; posted runnables
                // run in order, so the old ad is destroyed and reported before the new request
                // starts.
                NativeAdMob.HideNative();
            }
            // A fresh listener per load, shared by the content-ad callback and the general ad
            // callbacks.
            nativeAdMobListener = new NativeAdMobListener();
            AdMob.parentViewGroup.post(new Runnable()
            {
                @Override
                public void run()
                {
                    m_loadWasCalled = true;
                    m_showWasCalled = false;
    	            AdLoader adLoader = new AdLoader.Builder(AdMob.mainActivity, sdkLocation)
    	            .forContentAd(nativeAdMobListener)
    	            .withAdListener(nativeAdMobListener)
    	            .build();

                    AdRequest.Builder builder = new AdRequest.Builder();

                    if(AdMob.location != null)
		            {
			            builder.setLocation(AdMob.location);
                    }

                    // Gender is only sent when it is known; location and birthday are only sent
                    // when non-null.
                    if(AdMob.gender != AdRequest.GENDER_UNKNOWN)
		            {
			            builder.setGender(AdMob.gender);
                    }

                    if(AdMob.birthday != null)
		            {
			            builder.setBirthday(AdMob.birthday);
                    }

    		        builder.tagForChildDirectedTreatment(AdMob.isCoopa);
				    
					adLoader.loadAd(builder.build());
                }
            });

            m_hideWasCalled = false;
        }
    }

    /**********************************************************************************************
     *Show an AdMob  NATIVE ad.   
     *
     ***********************************************************************************************/
    public static void ShowNative(final int size_x,final int size_y,final int pos_x,final int pos_y,final String layoutName)
    {
        JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowNative ", "ShowNative(AdMob): (size_x: " + size_x + ", size_y: "+ size_y + ", pos_x: "+ pos_x + ", pos_y: " + pos_y +", layout: "+ layoutName);
        if(AdMob.parentViewGroup != null)
        {
            // Set even when the show is skipped below, so a later hide reports FINISHED rather
            // than HIDE_BEFORE_LOADED.
            m_showWasCalled =  true;
            // A hide since the last load blocks the show; the next LoadNative clears the block.
            if(!m_hideWasCalled)
            {
                AdMob.parentViewGroup.post(new Runnable()
                {
                    @Override
                    public void run()
                    { 
                        // A false result means the layout could not be set up, which is reported
                        // as a NATIVE_LAYOUT_FAIL error instead of showing.
                        if(JavaUtils.SetNativeSettings(size_x, size_y, pos_x, pos_y, layoutName, ""))
                        {
                            // If the ad has not loaded yet this does nothing and sends no event; a
                            // later ShowNative is needed once it loads.
                            ShowContentAdView();
                        }
                        else
                        {
                          AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, CustomErrors.NATIVE_LAYOUT_FAIL, m_adsLocation);
                          JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowNative ", "Event NATIVE AdMob ERROR");
                        }
                    }
                });
            }
        }
    }

    /**********************************************************************************************
     *Change an AdMob position of the NATIVE ad.   
     *
     ***********************************************************************************************/
    public static void ChangeNative(final int pos_x,final int pos_y)
    {
        if (AdMob.parentViewGroup != null)
	    { 
	        AdMob.parentViewGroup.post(new Runnable(){
	            @Override
                public void run(){
                // Updates the shared nativeLayoutParams; a layout already on screen gets them now,
                // otherwise the next ShowContentAdView uses them.
                JavaUtils.ChangeNativePosition(pos_x, pos_y); 
                if (nativeAdLayout != null)
                    nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
            }
            });
        }
    }

    /**********************************************************************************************
     *Displays the content of an AdMob NATIVE ad.   
     *
     ***********************************************************************************************/
	public static void ShowContentAdView() {
        JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "ShowContentAdView(AdMob)");
        if (nativeContentAd != null)
        {
            nativeAdLayout = new RelativeLayout(AdMob.mainActivity);
            nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);

            if(JavaUtils.hasCloseButton)
            {
                JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "ShowContentAdView(AdMob): hasCloseButton");

                // Copies the close button's current size into RelativeLayout params pinned to the
                // top-left corner, and carries over margins when the old params have them.
                ViewGroup.LayoutParams paramsInitial = JavaUtils.closeAdButton.getLayoutParams();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paramsInitial);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                if (paramsInitial instanceof ViewGroup.MarginLayoutParams){
                  ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)paramsInitial;
                  params.setMargins(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin);
                }

                // A view can have only one parent, so the button is detached from any earlier
                // wrapper before it is added here.
                JavaUtils.RemoveViewFromParent(JavaUtils.closeAdButton);
                nativeAdLayout.addView(JavaUtils.closeAdButton, params);

                JavaUtils.closeAdButton.setOnClickListener(new View.OnClickListener()
                {
                  public void onClick(View v)
                  {
                    JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "Click closeAdButton(AdMob) native");
                    // The close button goes through the normal hide path, so it sends the same
                    // FINISHED or HIDE_BEFORE_LOADED event.
                    NativeAdMob.HideNative();
                  }
                });
            }

            // Each asset below is bound only when the ad supplies it and the inflated layout has a
            // matching view; missing views or assets are skipped.
            NativeContentAdView adView = (NativeContentAdView) JavaUtils.nativeAdView;
            // Call to action button for the user to invoke(Aplica para mai multe views) 
            if( nativeContentAd.getCallToAction() != null && JavaUtils.nativeAdCallToAction != null)
            {
                JavaUtils.nativeAdCallToAction.setText(nativeContentAd.getCallToAction());
                adView.setCallToActionView(JavaUtils.nativeAdCallToAction);

            }
            // Body text.
            if( nativeContentAd.getBody() != null && JavaUtils.nativeAdBody != null)
            {  
                JavaUtils.nativeAdBody.setText(nativeContentAd.getBody());
                adView.setBodyView(JavaUtils.nativeAdBody);
            }
            // Headline(text)
            if( nativeContentAd.getHeadline() != null && JavaUtils.nativeAdTitle != null)
            {
                 JavaUtils.nativeAdTitle.setText(nativeContentAd.getHeadline());
                 adView.setHeadlineView(JavaUtils.nativeAdTitle);
            }
            //Icon
            if (nativeContentAd.getLogo() != null && JavaUtils.nativeAdIcon != null)
            {
               JavaUtils.nativeAdIcon.setImageDrawable(nativeContentAd.getLogo().getDrawable());
               adView.setLogoView(JavaUtils.nativeAdIcon);
            }
            //Image 
            if (nativeContentAd.getImages() != null && JavaUtils.nativeMediaView != null)
            {
               // Only the first image is shown; an empty list leaves the image view's drawable
               // unchanged but still registers the view.
               List<NativeAd.Image> images = nativeContentAd.getImages();
                if (images != null && images.size() > 0)
                ((ImageView) JavaUtils.nativeMediaView).setImageDrawable(images.get(0).getDrawable());
                adView.setImageView(JavaUtils.nativeMediaView);
            }
            //Advertiser (text)
             if( nativeContentAd.getAdvertiser() != null && JavaUtils.nativeAdSocialContext != null)
             {
                 JavaUtils.nativeAdSocialContext.setText(nativeContentAd.getAdvertiser());
                 adView.setAdvertiserView(JavaUtils.nativeAdSocialContext);
             }
            // Links the ad to the view after the asset views are registered.
            adView.setNativeAd(nativeContentAd);
            nativeAdLayout.addView(adView);
            AdMob.parentViewGroup.addView(nativeAdLayout);
            AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_VIEW, 0, m_adsLocation);
            JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "Event NATIVE AdMob VIEW");
        }  
	}

    /**********************************************************************************************
     *Hide an AdMob NATIVE ad.   
     *
     ***********************************************************************************************/
    public static void HideNative()
    {
        // Set before posting so a load callback that is already in flight is ignored by the
        // listener.
        m_hideWasCalled =  true;
        JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "");
        if(AdMob.parentViewGroup != null)
        {
            AdMob.parentViewGroup.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Without a prior load, or after DistroyNative cleared the flag, nothing is
                    // torn down and no event is sent.
                    if(m_loadWasCalled)
                    {
                        NativeAdMob.DistroyNative();
                        if(m_showWasCalled)
                        {
                            AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_FINISHED, 0, m_adsLocation);
                            JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "Event FINISHED");
                        }
                        else
                        {
                            AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED, m_adsLocation);
                            JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "Event Error Hide before Loaded");
                        }
                    }
                    // Resetting both flags makes a second HideNative a no-op.
                    m_loadWasCalled = false;
                    m_showWasCalled = false;
                }
            });
        }
    }

    /**********************************************************************************************
     *Distroy an AdMob NATIVE ad.   
     *
     ***********************************************************************************************/
    public static void DistroyNative()
    {
         if(AdMob.parentViewGroup != null)
        {
            AdMob.parentViewGroup.removeView(nativeAdLayout);
        }
        if (nativeAdLayout != null)
        {
            // Detaches the ad view and close button so they can be added to the next wrapper.
            nativeAdLayout.removeAllViews();
            nativeAdLayout=null;
        }
        if (nativeContentAd!= null)
        { 
            nativeContentAd.destroy();
            nativeContentAd= null;
        }
        // Also used on load failure by the listener, so a hide after a failed load sends no event.
        m_loadWasCalled = false;
    }
}
