package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.media.AudioManager;
import android.view.ViewGroup;

/**
 * class PublishingSDK - Central point for the SDK
 * <p/>
 * DESCRIPTION
 * This class is the central point for the SDK, where the actions of the game are redirected in order to be processed.
 * <p/>
 * The method "CreateInstance" needs to be always called first. The current activity and view have to be set with
 * "SetCurrentActivity" and "SetCurrentView" before that, otherwise the initialization fails with INVALID_PARAMETERS.
 */
public class PublishingSDK {
    /**************

     PUBLIC API

     **************/


    PublishingListener listener = null;
    boolean isClosed = false;

    /**
     * public static PublishingSDK CreateInstance(String gameKey, String gameVersion, GameLanguage gameLanguage, boolean enableTestMode, PublishingListener listener)
     *
     * @param gameKey - The identifier of the game on the SDK server.
     * @param gameVersion - The current game version.
     * @param gameLanguage - Currently set game language
     * @param enableTestMode - Whether the SDK runs in test mode
     * @param listener - Instance of PublishingListener
     * @return PublishingSDK, or null if an instance already exists or the initialization failed
     * DESCRIPTION
     * Call this method in order to initialize the SDK.
     */
    public static PublishingSDK CreateInstance(String gameKey, String gameVersion, GameLanguage gameLanguage, boolean enableTestMode, PublishingListener listener) {
        // Only one instance may exist. Any later call returns null without notifying the listener,
        // even after Close, because instance is never cleared.
        if (instance == null) {
            // SetCurrentActivity and SetCurrentView must already have run, or this fails.
            // gameVersion is checked only for null, so an empty version passes.
            boolean error = gameKey == null || gameKey.isEmpty() || gameVersion==null || listener == null || Utils.getActivity() == null || Utils.getView() == null;

            if (error) {
                // With a null listener there is nobody to tell, so the call just returns null.
                if (listener != null)
                    listener.OnError(SDKErrorCode.INVALID_PARAMETERS, "");
            } else {
                //Load SDK native library
                if (!LoadNativeLibrary()) {
                    // SDK is not ready
                    listener.OnError(SDKErrorCode.ERROR_LOADING_NATIVE_LIBRARY, "");
                    // nativeLibraryLoaded stays false here, so a later CreateInstance tries to
                    // load the library again.
                    return null;
                }

                //Created the instance of SDK
                boolean success = nativeInit(gameKey, gameVersion, GameLanguage.toInt(gameLanguage), enableTestMode);
                // A false result from nativeInit sends no error to the listener. instance stays
                // null, so the caller may retry.
                if (success) {
                    // instance is assigned only after native init succeeds, so a half-initialized
                    // SDK is never visible to the static setters.
                    instance = new PublishingSDK(listener);
                    return instance;
                }
            }
        }

        // Reached for an existing instance, invalid parameters or a failed native init. The caller
        // cannot tell these cases apart from the return value alone.
        return null;
    }

    /**
     * private static boolean LoadNativeLibrary()
     *
     * @return boolean
     * DESCRIPTION
     * Method used to load the native library needed. This method is called internally when initialization is being done.
     */
    private static boolean LoadNativeLibrary() {
        // The library is loaded at most once per process. The flag is set only after a successful
        // load.
        if (nativeLibraryLoaded == false) {
            try {
                // On Android, "PublishingSDK" resolves to libPublishingSDK.so in the app's native
                // library directory.
                System.loadLibrary("PublishingSDK");
            } catch (Exception | UnsatisfiedLinkError e) {
               // UnsatisfiedLinkError is an Error, not an Exception, so it must be caught
               // separately for a missing library to yield false instead of crashing.
               return false;
            }

            nativeLibraryLoaded = true;
        }

        return true;
    }

    /**
     * public void ShowBanner(String location, int xOffset, int yOffset, AdAlign align)
     *
     * @param location - Represents a free text that is used by the game to identify the location of the ad. This parameter is used to differentiate the parameter used for the same ad. AdsLocation represents information that is found in raw events and can be used by the developer to identify the banners that are specified for different screens.
     * @param xOffset - Distance on the horizontal side
     * @param yOffset - Distance on the vertical side
     * @param align - Align on the vertical side.
     * DESCRIPTION
     * Will be used to show the banner if it exists.
     */
    public void ShowBanner(String location, int xOffset, int yOffset, AdAlign align) {
        // The closed check comes before parameter validation. After Close, an invalid location is
        // still reported as SDK_IS_CLOSED.
        if (isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else {
            // Only the location is validated. The offsets are passed to native code unchanged,
            // with no range check.
            if(location == null || location.isEmpty())
                 listener.OnError(SDKErrorCode.INVALID_PARAMETERS,"Invalid location");
             else
                nativeShowBanner(location, xOffset, yOffset, align.toInt());
        }
    }

    /**
     * public void ShowInterstitial(String location)
     *
     * @param location - Represents a free text that is used by the game to identify the location of the ad. This parameter is used to differentiate the parameter used for the same ad. AdsLocation represents information that is found in raw events and can be used by the developer to identify the interstitials that are specified for different screens.
     * DESCRIPTION
     * Shows full screen interstitial if one exists.
     */
    public void ShowInterstitial(String location) {
        if(isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else
        {
            if(location == null || location.isEmpty())
                listener.OnError(SDKErrorCode.INVALID_PARAMETERS,"Invalid location");
            else
                nativeShowInterstitial(location);
        }
    }

    /**
     * public void ShowIncentivizedAd(String location)
     *
     * @param location - Represents a free text that is used by the game to identify the location of the ad. This parameter is used to differentiate the parameter used for the same ad. AdsLocation represents information that is found in raw events and can be used by the developer to identify the incentivized that are specified for different screens.
     * DESCRIPTION
     * Shows full screen incentivized if one exists.
     */
    public void ShowIncentivizedAd(String location) {
        if(isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else
        {
            if(location == null || location.isEmpty())
                listener.OnError(SDKErrorCode.INVALID_PARAMETERS,"Invalid location");
            else
                nativeShowIncentivizedAd(location);
        }
    }

    /**
     * public void CheckIncentivizedAdAvailable(String location)
     *
     * @param location - Represents a free text that is used by the game to identify the location of the ad. This parameter is used to differentiate the parameter used for the same ad. AdsLocation represents information that is found in raw events and can be used by the developer to identify the incentivized that are specified for different screens.
     * DESCRIPTION
     * Check if a full screen incentivized ad is available.
     */
    public void CheckIncentivizedAdAvailable(String location) {
        if(isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else
        {
            if(location == null || location.isEmpty())
                listener.OnError(SDKErrorCode.INVALID_PARAMETERS,"Invalid location");
            else
                nativeCheckIncentivizedAdAvailable(location);
        }
    }

    /**
     * public void HideBanner()
     * DESCRIPTION
     * Hides banner that was displayed before if one is shown.
     */
    public void HideBanner() {
        if (isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else
            nativeHideBanner();
    }

    /**
     * public void Pause()
     * DESCRIPTION
     * Used to notify the SDK when the pause state is entered and initiate internal pause. Pause method must be equivalent with the onPause from the Activity that started the SDK.
     * <p>
     * Example: onPause() { publishingSDK.Pause(); }
     * <p>
     * You need to call Pause in the onPause method of the activity that initializes PublishingSDK
     */
    public void Pause() {
        if (isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else
            nativePause();
    }

    /**
     * public void Resume()
     * DESCRIPTION
     * Used to notify the SDK when the resume state is entered and initiate internal resume. Resume method must be equivalent with the onResume from the Activity that started the SDK.
     * <p>
     * Example: onResume() { publishingSDK.Resume(); }
     * <p>
     * You need to call Resume in the onResume method of the activity that initializes PublishingSDK
     */
    public void Resume() {
        if (isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else
            nativeResume();
    }

    /**
     * public boolean OnBackPressed()
     * RETURN true if the SDK had something to do on backPress
     * DESCRIPTION
     * Used to notify the SDK when the back button is pressed.
     * <p>
     * Example: onBackPressed() { if (!publishingSDK.OnBackPressed()) super.onBackPressed(); }
     * <p>
     * You need to call onBackPressed in the onBackPressed method of the activity that initializes PublishingSDK
     */
    public boolean OnBackPressed() {
        // false lets the caller fall through to the default back handling when the SDK is closed.
        if (isClosed) {
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
            return false;
        } else
            return nativeOnBackPressed();
    }

    /**
     * public void SetGameLanguage(GameLanguage gameLanguage)
     *
     * @param gameLanguage - new game language
     * DESCRIPTION
     * Used to notify the SDK when the game language has changed.
     */
    public void SetGameLanguage(GameLanguage gameLanguage) {
        if (isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else
            nativeSetGameLanguage(GameLanguage.toInt(gameLanguage));
    }

    /**
     * public void SendPurchaseEvent(String contentID, PurchaseAction purchaseAction, float pricePaid)
     *
     * @param contentID - The ID of the item that has been purchased.
     * @param purchaseAction - The action of purchase. For possible values see PurchaseAction
     * @param pricePaid - Price paid excluding any discounts.
     * DESCRIPTION
     * Used to notify the SDK when purchase has been paid.
     */
    public void SendPurchaseEvent(String contentID, PurchaseAction purchaseAction, float pricePaid) {
        if (isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else {
            // Only contentID is validated here. pricePaid is forwarded as given, including zero or
            // negative values.
            if(contentID == null || contentID.isEmpty())
                listener.OnError(SDKErrorCode.INVALID_PARAMETERS,"Invalid contentID");
            else
                nativeSendPurchaseEvent(contentID, purchaseAction.toInt(), pricePaid);
        }
    }

    /**
     * public void ShowMoreFreeGames()
     * DESCRIPTION
     * Used to display the "More Free Games" list from the Solsatra Advertising module.
     */
    public void ShowMoreFreeGames() {
        if (isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else
            nativeShowMoreFreeGames();
    }

    /**
     * public void Close()
     * DESCRIPTION
     * Call this method after you don't need to use PublishingSDK anymore(Example: when you exit the game)
     */
    public void Close() {
        if (isClosed)
            listener.OnError(SDKErrorCode.SDK_IS_CLOSED, "");
        else {
            // Closing is one-way. From now on every public method reports SDK_IS_CLOSED, including
            // a second Close, and the native side is never re-initialized.
            isClosed = true;
            nativeClose();
        }
    }

    /**
     * This can run before CreateInstance. A null activity is reported only when an instance with a
     * listener exists, otherwise it is silently ignored.
     */
    public static void SetCurrentActivity(Activity currentActivity) {
        if (currentActivity == null) {
            if (instance != null && instance.listener != null) {
                instance.listener.OnError(SDKErrorCode.INVALID_PARAMETERS, "Invalid activity");
            }
        } else {
            Utils.setActivity(currentActivity);
            // This makes the hardware volume keys adjust the music stream while this activity is
            // in the foreground.
            currentActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            AdsManager.SetActivity(currentActivity);
        }
    }

    /**
     * A null view follows the same rule as a null activity: it is reported only once an instance
     * exists, otherwise it is ignored.
     */
    public static void SetCurrentView(ViewGroup currentView) {
        if (currentView == null) {
            if (instance != null && instance.listener != null) {
                instance.listener.OnError(SDKErrorCode.INVALID_PARAMETERS, "Invalid view");
            }
        } else {
            Utils.setView(currentView);
            AdsManager.SetView(currentView);
        }
    }

    /**
     * Set only by CreateInstance. The static setters read it to reach the listener.
     */
    static PublishingSDK instance = null;

    private static boolean nativeLibraryLoaded = false;

    /**
     * Private, so CreateInstance is the only way to get an instance.
     */
    private PublishingSDK(PublishingListener listener) {
        this.listener = listener;
    }

    // Pass the location of the ad as well as the offsets and alignment of the banner that needs to be shown
    private static native void nativeShowBanner(String location, int dx, int dy, int vAlign);

    private static native void nativeShowInterstitial(String location);

    private static native void nativeShowIncentivizedAd(String location);

    private static native void nativeCheckIncentivizedAdAvailable(String location);

    private static native void nativeHideBanner();

    private static native void nativePause();

    private static native void nativeResume();

    private static native boolean nativeOnBackPressed();

    private static native void nativeSetGameLanguage(int language);

    private static native void nativeSendPurchaseEvent(String contentId, int purchaseAction, float pricePaid);

    /**
     * Returns whether native initialization succeeded. CreateInstance publishes the instance only
     * on true.
     */
    private static native boolean nativeInit(String gameKey, String gameVersion, int language, boolean testMode);

    private static native void nativeShowMoreFreeGames();

    private static native void nativeClose();
}
