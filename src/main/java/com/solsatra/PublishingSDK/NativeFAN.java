/*
 * Runs the life cycle of one Facebook Audience Network native ad: load, show, move, hide and
 * destroy. Each public entry point posts its work to FAN.parentViewGroup, so steps run in call
 * order on the UI thread. NativeFANListener reports load, error and click events, and destroys the
 * ad on error. ShowNative fills the shared layout views that JavaUtils holds from the ad's assets,
 * then wraps them in nativeAdLayout. HideNative picks FINISHED or HIDE_BEFORE_LOADED by m_isShown.
 */
package com.solsatra.PublishingSDK;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.solsatra.PublishingSDK.Constants.AdType;
import com.solsatra.PublishingSDK.Constants.CustomErrors;
import com.solsatra.PublishingSDK.Constants.EventType;

class NativeFAN 
{
    /**
     * Created per load inside the posted runnable; HideNative only acts while it is non-null.
     */
    public static NativeAd nativeAd = null;
    /**
     * Non-null only while an ad is on screen; LoadNative hides first when it is set.
     */
    public static RelativeLayout nativeAdLayout = null;
    /**
     * Tells HideNative whether to report FINISHED (true) or HIDE_BEFORE_LOADED (false).
     */
    private static boolean m_isShown = false;
     public static String m_adsLocation="";

    /**********************************************************************************************
     *Loads a FAN NATIVE ad.   
     *
     ***********************************************************************************************/  
    public static void LoadNative(final String sdkLocation,final String adsLocation)
    {
        // Stored first so listener callbacks for this load report this location.
        m_adsLocation=adsLocation;
        JavaUtils.AdsManagerLog("NativeFAN.java ", " LoadNative ", "(FAN): " + sdkLocation);
        if(FAN.parentViewGroup != null)
        {
            if (nativeAdLayout!= null)//Distroy the ad
            {
               NativeFAN.HideNative();
            }
            FAN.parentViewGroup.post(new Runnable() 
            {
                @Override
                public void run()
                {
                    // Create an ad with a placement ID.
                    NativeFAN.nativeAd = new NativeAd(FAN.mainActivity, sdkLocation);
                    // A new listener per load; it reports the events and calls DistroyNative on
                    // error.
                    NativeFANListener fbNativeListener = new NativeFANListener();
                    NativeFAN.nativeAd.setAdListener(fbNativeListener);
                    NativeFAN.nativeAd.loadAd();
                }
            });
        }
    }

    /**********************************************************************************************
     *Shows the NATIVE FAN ad with the size and position set by parameters.
     * 
     ***********************************************************************************************/  
    public static void ShowNative(final int size_x,final int size_y,final int pos_x,final int pos_y,final String layoutName,final String fontLocation)
    {
        if(FAN.parentViewGroup != null)
        {
            FAN.parentViewGroup.post(new Runnable() 
            {
                @Override
                public void run() 
                {
                   // A false result from the layout setup is reported as a NATIVE_LAYOUT_FAIL
                   // error and nothing is shown.
                   if(JavaUtils.SetNativeSettings(size_x, size_y, pos_x, pos_y, layoutName, fontLocation))
                   {                 
                       NativeFAN.ShowNative();
                       // Set after the call returns; HideNative reads it to choose between the
                       // FINISHED and HIDE_BEFORE_LOADED events.
                       NativeFAN.m_isShown = true; 
                   }
                   else
                   {
                       FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, CustomErrors.NATIVE_LAYOUT_FAIL, m_adsLocation);
                       JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", " Event NATIVE FAN ERROR: NATIVE_LAYOUT_FAIL");
                   }
                }
            });
        }
    }

    /**********************************************************************************************
     *Changes the position of the NATIVE FAN ad
     *
     ***********************************************************************************************/ 
    public static void ChangeNative(final int pos_x,final int pos_y)
    {
        if (FAN.parentViewGroup != null)
        { 
            FAN.parentViewGroup.post(new Runnable(){
                @Override
                public void run(){
                // Updates the shared layout params; applied now if an ad is on screen, otherwise
                // used by the next show.
                JavaUtils.ChangeNativePosition(pos_x, pos_y); 
                if (nativeAdLayout != null)
                    nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
            }
            });
        }
    }

    /**********************************************************************************************
     *Shows the NATIVE FAN ad
     *
     ***********************************************************************************************/  
    public static void ShowNative()
    {
        JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", " (FAN)");
        if (nativeAd != null)
        {
            nativeAdLayout = new RelativeLayout(FAN.mainActivity);
            nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
            // The ad view is added before the close button, so the button is drawn above it.
            nativeAdLayout.addView(JavaUtils.nativeAdView);
           
            if(JavaUtils.hasCloseButton)
            {
                JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "ShowContentAdView(FAN): hasCloseButton");

                // Rebuilds the close button's params for a RelativeLayout pinned top-right,
                // keeping margins when the old params carry them.
                ViewGroup.LayoutParams paramsInitial = JavaUtils.closeAdButton.getLayoutParams();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paramsInitial);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                if (paramsInitial instanceof ViewGroup.MarginLayoutParams){
                  ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)paramsInitial;
                  params.setMargins(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin);
                }

                // Detaches the button from any earlier wrapper, since a view can have only one
                // parent.
                JavaUtils.RemoveViewFromParent(JavaUtils.closeAdButton);
                nativeAdLayout.addView(JavaUtils.closeAdButton, params);

                JavaUtils.closeAdButton.setOnClickListener(new View.OnClickListener()
                {
                  public void onClick(View v)
                  {
                    JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "Click closeAdButton(FAN) native");
                    // The close button takes the normal hide path and its event.
                    NativeFAN.HideNative();
                  }
                });
            }
            
            //Native AD inflates the corresponding UI
            if( nativeAd.getAdCallToAction() != null && JavaUtils.nativeAdCallToAction != null)
            {
                JavaUtils.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());   
            }
            if( nativeAd.getAdTitle() != null && JavaUtils.nativeAdTitle != null)
            {
                JavaUtils.nativeAdTitle.setText(nativeAd.getAdTitle());     
            }
            if(nativeAd.getAdBody() != null && JavaUtils.nativeAdBody != null)
            {     
                JavaUtils.nativeAdBody.setText(nativeAd.getAdBody());
            }
            if( nativeAd.getAdCoverImage() != null && JavaUtils.nativeMediaView != null)
            {
                MediaView nativeAdMedia = (MediaView) JavaUtils.nativeMediaView ;
                nativeAd.getAdCoverImage();
                // The media view loads its content from the ad itself, not from the cover image
                // object.
                nativeAdMedia.setNativeAd(nativeAd);
            }
            if( nativeAd.getAdSocialContext() != null && JavaUtils.nativeAdSocialContext != null)
            {
                JavaUtils.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            }
            if (nativeAd.getAdIcon() != null && JavaUtils.nativeAdIcon != null)
            {
                // The icon is fetched and drawn into the icon view by the SDK helper.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), JavaUtils.nativeAdIcon);
            }
            if(JavaUtils.nativeAdFavIcon != null)
            {
                // Clearing the container before adding keeps repeated shows from stacking more
                // than one AdChoices view.
                JavaUtils.nativeAdFavIcon.removeAllViews();
                AdChoicesView adChoicesView = new AdChoicesView(FAN.mainActivity, nativeAd, true);
                JavaUtils.nativeAdFavIcon.addView(adChoicesView, 0); 
            }
            // Registering the nativeAdContainer tells the SDK which view is
            // clickable for the ad. In this case, the entire layout is
            // clickable.            
            nativeAd.registerViewForInteraction(JavaUtils.nativeAdView);
 			FAN.relativeLayout.addView(nativeAdLayout);
            // This overload is called without an error code.
            FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_VIEW, m_adsLocation); 
            JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "Event NATIVE FAN VIEW");
        }
    }

    /**********************************************************************************************
     *Hides the NATIVE FAN ad
     *
     ***********************************************************************************************/ 
    public static void HideNative()
    {
       if(FAN.parentViewGroup != null)
        {
            FAN.parentViewGroup.post(new Runnable() 
            {
                @Override
                public void run()
                {
                    // With no ad there is nothing to tear down and no event is sent, so repeated
                    // hides are no-ops.
                    if(nativeAd != null)
                    {
                        NativeFAN.DistroyNative();
                        if(m_isShown)
                        {
                            FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_FINISHED, m_adsLocation);
                            JavaUtils.AdsManagerLog("NativeFAN.java ", " HideNative ", "Event NATIVE FAN FINISHED");
                        }
                        else
                        {
                          FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, CustomErrors.HIDE_BEFORE_LOADED, m_adsLocation);
                          JavaUtils.AdsManagerLog("NativeFAN.java ", " HideNative ", "Event NATIVE FAN Error Hide before Loaded");
                        }                
                     // Reset so the next ad starts out not shown.
                     m_isShown = false;
                    }
                    
                }
            });
        }
    }

    /**********************************************************************************************
     *Distroy the NATIVE FAN ad
     *
     ***********************************************************************************************/ 
    public static void DistroyNative()
    {
        if(FAN.parentViewGroup != null)
        {
            // Removes the wrapper from the parent view before its children are detached.
            FAN.parentViewGroup.removeView(nativeAdLayout);
        }
        if (nativeAdLayout != null)
        {
            nativeAdLayout.removeAllViews();
            nativeAdLayout=null;
        }
        if (nativeAd!= null)
        {
            nativeAd.destroy();           
            // Clearing the reference makes later HideNative and ShowNative calls no-ops until the
            // next load.
            nativeAd= null;
        } 
    }
}
