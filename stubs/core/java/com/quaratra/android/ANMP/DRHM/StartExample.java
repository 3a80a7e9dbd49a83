/*
 * The start example: plays the part of the game's Unity scripts. Under Robolectric it launches the game's
 * activity, creates the SDK with a listener that prints each callback and calls the SDK's API.
 * Run it with: mvn -q test -Dtest=StartExample
 */
package com.quaratra.android.ANMP.DRHM;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;
import com.solsatra.PublishingSDK.AdAlign;
import com.solsatra.PublishingSDK.AdAvailableStatus;
import com.solsatra.PublishingSDK.AdNotDisplayReason;
import com.solsatra.PublishingSDK.AdType;
import com.solsatra.PublishingSDK.GameLanguage;
import com.solsatra.PublishingSDK.MoreFreeGamesStatus;
import com.solsatra.PublishingSDK.PublishingListener;
import com.solsatra.PublishingSDK.PublishingSDK;
import com.solsatra.PublishingSDK.SDKErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartExample {

    static class PrintingListener implements PublishingListener {
        public void OnError(SDKErrorCode errorCode, String errorMsg) { print("OnError(" + errorCode + ", " + errorMsg + ")"); }
        public void AdWillDisplay(String at, AdType adType) { print("AdWillDisplay(" + at + ", " + adType + ")"); }
        public void AdWillNotDisplay(String at, AdNotDisplayReason reason, AdType adType) { print("AdWillNotDisplay(" + at + ", " + reason + ", " + adType + ")"); }
        public void AdWasClosed(String at, AdType adType) { print("AdWasClosed(" + at + ", " + adType + ")"); }
        public void AdReward(String at) { print("AdReward(" + at + ")"); }
        public void BannerWasMinimized() { print("BannerWasMinimized()"); }
        public void BannerWillExpand() { print("BannerWillExpand()"); }
        public void ReceivedAdAvailableStatus(String at, AdAvailableStatus status) { print("ReceivedAdAvailableStatus(" + at + ", " + status + ")"); }
        public void MoreFreeGamesStatusChanged(MoreFreeGamesStatus status) { print("MoreFreeGamesStatusChanged(" + status + ")"); }
        public void SDKReady() { print("SDKReady()"); }
    }

    static void print(String line) {
        System.out.println("  " + line);
    }

    static void call(String call) {
        System.out.println(call);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() {
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup adsLayout = (ViewGroup) content.getChildAt(1);
        System.out.println("Launched " + activity.getClass().getSimpleName() + ": " + content.getChildAt(0).getClass().getSimpleName()
                + " with the ads " + adsLayout.getClass().getSimpleName() + " over it");

        call("CreateInstance");
        PublishingSDK sdk = PublishingSDK.CreateInstance("example-game-key", "1.0", GameLanguage.ENGLISH, true, new PrintingListener());
        idle();
        call("ShowBanner(main_menu, 0, 0, BOTTOM_CENTER)");
        sdk.ShowBanner("main_menu", 0, 0, AdAlign.BOTTOM_CENTER);
        idle();
        print("(the ads layout now holds a " + adsLayout.getChildAt(adsLayout.getChildCount() - 1).getClass().getName() + ")");
        call("HideBanner");
        sdk.HideBanner();
        idle();
        call("ShowInterstitial(level_end)");
        sdk.ShowInterstitial("level_end");
        idle();
        call("CheckIncentivizedAdAvailable(extra_life)");
        sdk.CheckIncentivizedAdAvailable("extra_life");
        idle();
        call("ShowIncentivizedAd(extra_life)");
        sdk.ShowIncentivizedAd("extra_life");
        idle();
        call("ShowMoreFreeGames");
        sdk.ShowMoreFreeGames();
        idle();
        print("(started " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName() + ")");
        call("Close, then ShowInterstitial(level_end)");
        sdk.Close();
        sdk.ShowInterstitial("level_end");
    }
}
