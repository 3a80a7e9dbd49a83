/*
 * Opens the more-free-games page through PublishingSDK.ShowMoreFreeGames and checks the resulting
 * IGP activity. The tests cover the page it loads and its orientation, how its WebViewClient
 * routes special URL schemes out to other apps, and the dialog shown after a load error. The SDK
 * instance and IGP's game language are static. Setup and teardown therefore reset both, so each
 * test creates a fresh SDK and starts in the default language.
 */
package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IGPTest {

    Activity game;
    IGP igp;
    WebView webView;
    WebViewClient client;

    /**
     * Runs tasks posted to the main looper. The tests call it wherever the code under test posts
     * work before its result can be seen, such as the IGP start and the error dialog.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openMoreFreeGames() {
        PublishingSDK.instance = null;
        game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        PublishingSDK sdk = PublishingSDK.CreateInstance("gameKey", "1.0", GameLanguage.ENGLISH, false, new PublishingSDKTest.RecordingListener());
        sdk.ShowMoreFreeGames();
        idle();
        Intent opened = shadowOf(game).getNextStartedActivity();
        // Only create() is run, which is enough for the content view and its WebViewClient to
        // exist.
        igp = Robolectric.buildActivity(IGP.class, opened).create().get();
        webView = (WebView) shadowOf(igp).getContentView();
        client = shadowOf(webView).getWebViewClient();
    }

    @After
    public void closeMoreFreeGames() {
        IGP.CloseIGP();
        idle();
        IGP.SetGameLanguage(0);
        PublishingSDK.instance = null;
    }

    @Test
    public void opensItsPageLockedToTheGameOrientation() {
        assertEquals("http://localhost:8080/igp", shadowOf(webView).getLastLoadedUrl());
        // The IGP activity is expected to request user portrait, the orientation the test name
        // ties to the game.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, igp.getRequestedOrientation());
    }

    @Test
    public void storeAndLinkUrlsOpenOutsideAndExitCloses() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.game"));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"), shadowOf(igp).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(webView, "amzn://apps/android?p=com.example.game"));
        assertEquals(Uri.parse("https://apps/android?p=com.example.game"), shadowOf(igp).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(webView, "skt:0000123"));
        assertEquals(Uri.parse("https://tsto.re/0000123"), shadowOf(igp).getNextStartedActivity().getData());

        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.example/"));
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new ActivityInfo();
        browserApp.activityInfo.packageName = "com.example.browser";
        browserApp.activityInfo.name = "Browser";
        // A browsable activity is registered for the target so the link: URL has something to
        // resolve to.
        shadowOf(igp.getPackageManager()).addResolveInfoForIntent(browser.addCategory(Intent.CATEGORY_BROWSABLE), browserApp);
        assertTrue(client.shouldOverrideUrlLoading(webView, "link:https://games.example/"));
        assertEquals(Uri.parse("https://games.example/"), shadowOf(igp).getNextStartedActivity().getData());

        // A play: link for a package that is not installed is still intercepted but starts
        // nothing, and exit: finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "play:com.example.notinstalled?src=igp"));
        assertNull(shadowOf(igp).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "exit:"));
        assertTrue(igp.isFinishing());
    }

    @Test
    public void loadErrorShowsTheMessageInTheGameLanguage() {
        // The language is passed in GameLanguage's int form, and teardown sets it back to 0.
        IGP.SetGameLanguage(GameLanguage.toInt(GameLanguage.GERMAN));
        client.onReceivedError(webView, -2, "host lookup", "http://localhost:8080/igp");
        idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The expected text is taken from IGPStrings.getError(2) and checked to be the German
        // message.
        assertEquals(IGPStrings.getError(2), shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Verbinde dich"));
        // The click is handled on the main looper, so idling is needed before the activity shows
        // as finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(igp.isFinishing());
    }
}
