/*
 * Drives the modal web view activity through its two entry points, a plain URL and a
 * Base64-encoded JSON request, and checks three things: what the page loads, which buttons and
 * navigations close it, and the exact order of calls recorded in NativeCore.calls. Robolectric
 * records the modal's start intent but does not launch it. Each test therefore asks the modal to
 * open, then builds the modal activity from the intent the game activity tried to start. Closing
 * the modal in @After stops an open modal from one test making the next test's request look busy.
 */
package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GLModalWebViewTest {

    Activity activity;

    /**
     * NO_WRAP keeps the encoded text free of line breaks, so it can sit unchanged inside a JSON
     * string value.
     */
    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Builds the request ShowWithJson takes, with the link, the exit URL and the on-load script
     * each Base64-encoded. The tests later expect the decoded link to be loaded and the script to
     * run as "javascript:start()".
     */
    static String request(String link, String exitURL) {
        try {
            return new JSONObject().put("link", base64(link)).put("exitURL", base64(exitURL))
                    .put("onModalWebviewLoad", base64("start()")).toString();
        } catch (Exception e) {
            // JSONObject.put declares a checked JSONException, so it is rethrown as an
            // AssertionError and a malformed request fails the test.
            throw new AssertionError(e);
        }
    }

    @Before
    public void launchGame() {
        // setup() takes the game activity through create, start and resume, so the modal has a
        // running activity to be started from.
        activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        // Cleared before each test so the exact-list assertions see only this test's calls.
        NativeCore.reset();
    }

    @After
    public void closeModal() {
        GLModalWebView.CloseModalWebView();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call needs a fresh start of
     * the modal. Building an activity from that intent and running setup() gives the instance the
     * test inspects.
     */
    GLModalWebView openedModal() {
        return Robolectric.buildActivity(GLModalWebView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    static WebView webViewOf(GLModalWebView modal) {
        // The id names a container, and the WebView is expected to be its first child.
        return (WebView) ((ViewGroup) modal.findViewById(R.id.glmodalwebwiew_webview)).getChildAt(0);
    }

    @Test
    public void showUrlOpensThePageAndItsCloseButtonCloses() {
        GLModalWebView.ShowURL("https://news.example/");
        GLModalWebView modal = openedModal();
        assertEquals("https://news.example/", shadowOf(webViewOf(modal)).getLastLoadedUrl());

        // Only an ACTION_UP event is dispatched, and the test expects that alone to reload the
        // page, and on the other button to finish the modal.
        modal.findViewById(R.id.glmodalwebwiew_refreshbutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1, shadowOf(webViewOf(modal)).getReloadInvocations());
        modal.findViewById(R.id.glmodalwebwiew_closebutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(modal.isFinishing());
        // A plain URL open records open and close but no response, since there is no exit URL to
        // answer.
        assertEquals(Arrays.asList("nativeOpen()", "nativeClose()"), NativeCore.calls);
    }

    @Test
    public void jsonRequestLoadsItsLinkRunsItsScriptAndAnswersTheExitUrl() {
        GLModalWebView.ShowWithJson(request("https://offer.example/", "game://done"));
        GLModalWebView modal = openedModal();
        WebView webView = webViewOf(modal);
        assertEquals("https://offer.example/", shadowOf(webView).getLastLoadedUrl());

        // Reporting the page as finished makes the modal run the decoded onModalWebviewLoad script
        // through a javascript: URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://offer.example/");
        assertEquals("javascript:start()", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "game://done?reward=5"));
        assertTrue(modal.isFinishing());
        assertEquals(Arrays.asList("nativeOpen()", "nativeResponse(game://done, ?reward=5)", "nativeClose()"), NativeCore.calls);
    }

    @Test
    public void userCancelIsAnsweredToTheCore() {
        GLModalWebView.ShowWithJson(request("https://offer.example/", "game://done"));
        // Back is answered to the request's exit URL as modalwebviewerror:UserCancel, followed by
        // close.
        openedModal().onBackPressed();

        assertEquals(Arrays.asList("nativeOpen()", "nativeResponse(game://done, modalwebviewerror:UserCancel)", "nativeClose()"),
                NativeCore.calls);
    }

    @Test
    public void badOrBusyRequestIsAnsweredWithItsError() {
        // A request with an exit URL but no link is answered with ParseRequestError, and nothing
        // opens, so the following ShowURL opens normally. While that modal is open, a third
        // request is refused with AlreadyInUse, which is sent to the refused request's own exit
        // URL.
        GLModalWebView.ShowWithJson("{\"exitURL\":\"" + base64("game://done") + "\"}");
        GLModalWebView.ShowURL("https://news.example/");
        openedModal();
        GLModalWebView.ShowWithJson(request("https://offer.example/", "game://other"));

        assertEquals(Arrays.asList("nativeResponse(game://done, modalwebviewerror:ParseRequestError)", "nativeOpen()",
                "nativeResponse(game://other, modalwebviewerror:AlreadyInUse)"), NativeCore.calls);
    }

    @Test
    public void busyRequestLeavesTheOpenRequestItsExitUrl() {
        GLModalWebView.ShowWithJson(request("https://offer.example/", "game://done"));
        GLModalWebView modal = openedModal();
        GLModalWebView.ShowWithJson(request("https://other.example/", "game://other"));
        GLModalWebView.ShowURL("https://news.example/");
        // Neither the refused JSON request nor the refused ShowURL starts another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        WebView webView = webViewOf(modal);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "game://done?reward=5"));
        assertEquals(Arrays.asList("nativeOpen()", "nativeResponse(game://other, modalwebviewerror:AlreadyInUse)",
                "nativeResponse(game://done, ?reward=5)", "nativeClose()"), NativeCore.calls);
    }
}
