/*
 * Keeps process-wide static display measurements and layout parameters for banner and native ads,
 * plus a logging bridge into a native library. Init must run after AdsManager.parentActivity is
 * set: it measures density, DPI, real screen size and a phone/tablet split, then builds both
 * banner and native layout parameters. Banner placement comes from an anchor and signed offsets,
 * and its size comes from dp constants scaled by density. SetNativeSettings inflates a named
 * layout resource, looks up its child views by id name, applies an optional custom font, and
 * clamps the native position so the view stays inside the display.
 */
package com.solsatra.PublishingSDK;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class JavaUtils
{
	/**
	 * Reference DPI of 160, at which one dp equals one pixel.
	 */
	final static int displayDpiRef = DisplayMetrics.DENSITY_DEFAULT;
	/**
	 * Rebuilt as a new object by SetupLayoutParams whenever the anchor, offsets or dimensions
	 * change.
	 */
	static RelativeLayout.LayoutParams bannerLayoutParams = null;
	/**
	 * Rebuilt as a new object by SetupNativeLayoutParams whenever the native size or position
	 * changes.
	 */
	static RelativeLayout.LayoutParams nativeLayoutParams = null;
	static View nativeAdView = null;
	/**
	 * Set in Init from the screen diagonal. Stays true if Init never measured a display.
	 */
	static boolean isPhone = true;
	/**
	 * Banner size in pixels. Zero means it has not been computed yet, which GetBannerWidth and
	 * GetBannerHeight check.
	 */
	static int banner_width = 0;
	static int banner_height = 0;
	/**
	 * Signed offset: zero or more becomes a left margin, a negative value becomes a right margin
	 * of the same size.
	 */
	static int _positionX = 0;
	/**
	 * Signed offset: zero or more becomes a top margin, a negative value becomes a bottom margin
	 * of the same size.
	 */
	static int _positionY = 0;
	static int _anchor = Constants.Anchor.AD_BOTTOM_CENTER;
	/**
	 * Pixels per dp, used to scale the banner constants.
	 */
	static float density = 1;

	//native settings
	static int _native_pos_x = 0;
	static int _native_pos_y = 0;
	static int _native_size_x = 0;
	static int _native_size_y = 0;
	static String _native_layout_name = null;
	/**
	 * Real display size in pixels. Stays 0 until Init measures it, and is used to clamp the native
	 * position.
	 */
	static int displayWidthPx = 0;
	static int displayHeightPx = 0;
	static int displayDpi = DisplayMetrics.DENSITY_DEFAULT;

	//native ads views (variables need to be reset in ResetNativeSettings)
	static ImageView nativeAdIcon = null;
	static FrameLayout nativeAdFavIcon = null;
	static TextView nativeAdTitle = null;
	static TextView nativeAdBody = null;
	static TextView nativeAdSocialContext = null;
	static Button nativeAdCallToAction = null;
	static View nativeMediaView = null;
	static Button closeAdButton = null;
	/**
	 * True only when the inflated native layout contains a close_button view.
	 */
	static boolean hasCloseButton = false;
	
	/**
	 * Not cleared by ResetNativeSettings, so a font loaded earlier stays in effect when a later
	 * call passes an empty font location.
	 */
	static Typeface customFont = null;

	/**
	 * Implemented in a native library. It throws UnsatisfiedLinkError if that library or symbol is
	 * not loaded.
	 */
	public static native void NativeAdsManagerLog( String fileName, String functionName, String info );
	
	/**
	 * Swallows UnsatisfiedLinkError and any Exception from the native call, so logging works as a
	 * no-op before the native library is available.
	 */
	public static void AdsManagerLog(String fileName, String functionName, String info)
	{
		try
		{
			NativeAdsManagerLog(fileName, functionName, info);
		}
		catch(UnsatisfiedLinkError e) {}
		catch(Exception e) {}
	}
	
	static void Init()
	{
		AdsManagerLog("JavaUtils.java ", " Init ", " Init JavaUtils");
		
		// Without an activity, measurements keep their defaults (density 1, size 0, phone), but
		// the layout parameters are still built below.
		if(AdsManager.parentActivity != null)
		{
			Display display = AdsManager.parentActivity.getWindowManager().getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);		
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
		        // On N and above, density comes from physical horizontal DPI, for example 320 xdpi
		        // / 160 = 2.0. Older versions use the system's density bucket.
		        density = displayMetrics.xdpi / displayDpiRef;
			}
			else
			{
				density = displayMetrics.density;
			}
			displayDpi = displayMetrics.densityDpi;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				Point screenSize = new Point();
				// getRealSize includes areas such as the navigation bar, while the fallback
				// reports only the app-usable size.
				display.getRealSize(screenSize);

				displayWidthPx = screenSize.x;
				displayHeightPx = screenSize.y;
		    }
		    else{
		    	displayWidthPx = display.getWidth();
		    	displayHeightPx = display.getHeight();
		    }
			
			float widthInches = displayWidthPx / displayMetrics.xdpi;
			float heightInches = displayHeightPx / displayMetrics.ydpi;
			// Diagonal in inches squared below 36 means under 6 inches. For example, 1080x1920 at
			// 440 dpi gives 2.45 in and 4.36 in, so 6.0 + 19.0 = 25 and the device counts as a
			// phone.
			isPhone = widthInches * widthInches + heightInches * heightInches < 36.f;
			
			AdsManagerLog("JavaUtils.java ", " Init "
					, String.format("DisplayMetrics: density = %f, densityDpi = %d, widthPixels = %d, heightPixels = %d, xdpi = %f, ydpi = %f"
							, displayMetrics.density, displayDpi, displayMetrics.widthPixels, displayMetrics.heightPixels
							, displayMetrics.xdpi, displayMetrics.ydpi));
		}
		
		SetupLayoutParams();		
		SetupNativeLayoutParams();
	}
	
	//native settings
	static void ResetNativeSettings()
	{
		// Clears position, size and every looked-up view, and sets the layout name to an empty
		// string, so views from a previous layout are never reused.
		_native_pos_x = 0;
		_native_pos_y = 0;
		_native_size_x = 0;
		_native_size_y = 0;
		_native_layout_name = "";
		
		nativeAdIcon = null;
		nativeAdFavIcon = null;
		nativeAdTitle = null;
		nativeAdBody = null;
		nativeAdSocialContext = null;
		nativeAdCallToAction = null;
		nativeMediaView = null;
		closeAdButton = null;
		hasCloseButton = false;
		
	}
	
	static void ChangeNativePosition(int pos_x, int pos_y)
	{
		_native_pos_x = pos_x;
		_native_pos_y = pos_y;
		
		// Only the position changes; the size from the last SetNativeSettings call is kept.
		SetupNativeLayoutParams();
	}
	
	/**
	 * Returns false and leaves every native view null when no layout resource with that name
	 * exists. Rebuilds the native layout parameters only on success.
	 */
	static boolean SetNativeSettings(int size_x, int size_y, int pos_x, int pos_y, String layoutName, String fontLocation)
	{
		ResetNativeSettings();
		
		_native_pos_x = pos_x;
		_native_pos_y = pos_y;
		_native_size_x = size_x;
		_native_size_y = size_y;
		_native_layout_name = layoutName;
		
		// An empty location skips font loading entirely.
		if(!"".equals(fontLocation))
		{
			try 
			{
				// Tries the app's assets first and falls back to treating the location as a file
				// path. If both fail, the failure is only logged.
				customFont = Typeface.createFromAsset(AdsManager.parentActivity.getResources().getAssets(), fontLocation);
			}
			catch (Exception e) 
			{
				AdsManagerLog("JavaUtils.java ", " SetNativeSettings","Custom font loading failed from assets.");
				
				try
				{
					customFont = Typeface.createFromFile(fontLocation);
				}
				catch(Exception ef)
				{
					AdsManagerLog("JavaUtils.java ", " SetNativeSettings","Custom font createFromFile loading failed.");
				}
			}
		}
		
		int resourceID = AdsManager.parentActivity.getResources().getIdentifier(_native_layout_name, "layout", AdsManager.parentActivity.getPackageName());
		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		if (resourceID != 0)
		{
			// Passing the parent with attachToRoot false lets the layout's root parameters resolve
			// without adding the view yet.
			nativeAdView = AdsManager.parentActivity.getLayoutInflater().inflate(resourceID, AdsManager.parentView, false);
			
			int nativeAdIconID = AdsManager.parentActivity.getResources().getIdentifier("native_ad_icon", "id", AdsManager.parentActivity.getPackageName());
			int nativeAdFavIconID = AdsManager.parentActivity.getResources().getIdentifier("native_ad_small_icon", "id", AdsManager.parentActivity.getPackageName());
			int nativeAdTitleID = AdsManager.parentActivity.getResources().getIdentifier("native_ad_title", "id", AdsManager.parentActivity.getPackageName());
			int nativeAdBodyID = AdsManager.parentActivity.getResources().getIdentifier("native_ad_body", "id", AdsManager.parentActivity.getPackageName());
			int nativeAdSocialContextID = AdsManager.parentActivity.getResources().getIdentifier("native_ad_social_context", "id", AdsManager.parentActivity.getPackageName());
			int nativeAdCallToActionID = AdsManager.parentActivity.getResources().getIdentifier("native_ad_call_to_action", "id", AdsManager.parentActivity.getPackageName());
			int nativeMediaViewID = AdsManager.parentActivity.getResources().getIdentifier("native_ad_media", "id", AdsManager.parentActivity.getPackageName());
			int closeAdButtonId = AdsManager.parentActivity.getResources().getIdentifier("close_button", "id", AdsManager.parentActivity.getPackageName());

			// Each child is looked up only if its id name exists, so a layout may leave out any of
			// these views. The missing ones stay null.
			if(nativeAdIconID != 0) {
				nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
			}
			if(nativeAdFavIconID != 0) {
				nativeAdFavIcon = nativeAdView.findViewById(R.id.native_ad_small_icon);
			}
			if(nativeAdTitleID != 0) {
				nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
				// customFont may be null here, which leaves the default typeface.
				if(nativeAdTitle != null) nativeAdTitle.setTypeface(customFont);
			}
			if(nativeAdBodyID != 0) {
				nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
				if(nativeAdBody != null) nativeAdBody.setTypeface(customFont);
			}
			if(nativeAdSocialContextID != 0) {
				nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
			}
			if(nativeAdCallToActionID != 0) {
				nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
				if(nativeAdCallToAction != null) nativeAdCallToAction.setTypeface(customFont);
			}
			if(nativeMediaViewID != 0) {
				nativeMediaView = nativeAdView.findViewById(R.id.native_ad_media);
			}
			if(closeAdButtonId != 0) {
				closeAdButton = nativeAdView.findViewById(R.id.close_button);
				if(closeAdButton != null) {
					hasCloseButton = true;
				}
			}
			
			SetupNativeLayoutParams();

			return true;
		}
		
		AdsManagerLog("JavaUtils.java ", " SetNativeSettings ", String.format("ERROR: layout %s was not found, check AdsManager_config", _native_layout_name));			
		return false;
	}
	
	static void SetupNativeLayoutParams()
	{
		nativeLayoutParams = new RelativeLayout.LayoutParams(_native_size_x, _native_size_y);
		nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		// Only the far edge is clamped. For example, a 400 px wide view at x = 900 on a 1080 px
		// display gets 680. A negative position stays negative.
		int finalX = Math.min(_native_pos_x, displayWidthPx - _native_size_x);
		int finalY = Math.min(_native_pos_y, displayHeightPx - _native_size_y);
		
		nativeLayoutParams.setMargins(finalX, finalY, 0, 0);
	}
	
	static void SetBannerPositionAndAnchor(int x, int y, int anchor)
	{
		_positionX = x;
		_positionY = y;
		_anchor = anchor;
		
		SetupLayoutParams();
	}
	
	static void SetupLayoutParams()
	{
		SetupBannerDimensions();
		
		// Defaults to bottom-center, which is also kept for any anchor value not listed below.
		int[] anchor_layout = {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM};
		switch(_anchor)
		{
			case Constants.Anchor.AD_TOP_LEFT:
				anchor_layout[0] = RelativeLayout.ALIGN_PARENT_TOP;
				anchor_layout[1] = RelativeLayout.ALIGN_PARENT_LEFT;
				break;
			case Constants.Anchor.AD_TOP_RIGHT:
				anchor_layout[0] = RelativeLayout.ALIGN_PARENT_TOP;
				anchor_layout[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
				break;
			case Constants.Anchor.AD_TOP_CENTER:
				anchor_layout[0] = RelativeLayout.ALIGN_PARENT_TOP;
				anchor_layout[1] = RelativeLayout.CENTER_HORIZONTAL;
				break;
			case Constants.Anchor.AD_BOTTOM_CENTER:
				anchor_layout[0] = RelativeLayout.CENTER_HORIZONTAL;
				anchor_layout[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			case Constants.Anchor.AD_BOTTOM_LEFT:
				anchor_layout[0] = RelativeLayout.ALIGN_PARENT_LEFT;
				anchor_layout[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			case Constants.Anchor.AD_BOTTOM_RIGHT:
				anchor_layout[0] = RelativeLayout.ALIGN_PARENT_RIGHT;
				anchor_layout[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
		}
		
		bannerLayoutParams = new RelativeLayout.LayoutParams(banner_width, banner_height);
		bannerLayoutParams.addRule(anchor_layout[0]);
		bannerLayoutParams.addRule(anchor_layout[1]);
		// Negative offsets are applied as positive margins on the opposite sides. For example, x =
		// -20 and y = 30 give margins left 0, top 30, right 20, bottom 0.
		bannerLayoutParams
			.setMargins(_positionX >= 0 ? _positionX : 0, _positionY >= 0 ? _positionY : 0,
					_positionX < 0 ? -_positionX : 0, _positionY < 0 ? -_positionY : 0);
	}
	
	static void SetupBannerDimensions()
	{
		// Phones and tablets use different dp constants. The result truncates, for example density
		// 2.625 times 50 dp = 131.25, stored as 131.
		if (isPhone)
		{
			banner_width = (int)(density * Constants.BANNER_WIDTH_DP);
			banner_height = (int)(density * Constants.BANNER_HEIGHT_DP);
		}
		else
		{
			banner_width = (int)(density * Constants.TABLET_WIDTH_DP);
			banner_height = (int)(density * Constants.TABLET_HEIGHT_DP);
		}
		AdsManagerLog("JavaUtils.java ", " SetupBannerDimensions ",  " width=" + banner_width + " height=" + banner_height);
	}
	
	static void RemoveViewFromParent(View view)
	{
		// A view with no parent, or a parent that is not a ViewManager, is left untouched.
		ViewParent adParent = view.getParent();
		if (adParent instanceof ViewManager)
		{
			ViewManager mng = (ViewManager)adParent;
			mng.removeView(view);
		}
	}
	
	static int GetBannerWidth()
	{
		// Computes the dimensions on first use if SetupLayoutParams has not yet run.
		if (banner_width == 0)
		{
			SetupBannerDimensions();
		}
		
		return banner_width;
	}
	
	static int GetBannerHeight()
	{
		if (banner_height == 0)
		{
			SetupBannerDimensions();
		}
		
		return banner_height;
	}
	
	static int DipToPx(int dp)
	{
		// Integer math, multiplying before dividing to keep precision. For example, 480 dpi and 10
		// dp give 4800 / 160 = 30. At 420 dpi, 1 dp gives 420 / 160 = 2 after truncation.
		return displayDpi * dp / displayDpiRef;
 	}
}
