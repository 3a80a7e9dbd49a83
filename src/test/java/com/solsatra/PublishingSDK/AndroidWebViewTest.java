package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Tests AndroidWebView inside a launched game activity: loading content, page callbacks forwarded
 * to NativeCore with the view id 42, JavaScript evaluation, full screen, pop-up windows,
 * permission requests and file chooser results. Each test builds the view after NativeCore.reset
 * and drains the main looper so the web view exists and sits in the ads container before
 * GetWebView is read. Checks go through the shadow web view, which records the last loaded URL or
 * data and the clients installed on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidWebViewTest {

    Activity activity;
    ViewGroup adsLayout;
    AndroidWebView adWebView;
    WebView webView;

    @Before
    public void createAdWebView() {
        activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        adsLayout = Utils.getView();
        NativeCore.reset();
        // 42 is the id that every forwarded NativeCore call must carry.
        adWebView = new AndroidWebView(42);
        // Creation is posted to the main thread, so the looper is drained before GetWebView is
        // read.
        idle();
        webView = adWebView.GetWebView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View topView() {
        return adsLayout.getChildAt(adsLayout.getChildCount() - 1);
    }

    @Test
    public void loadsHtmlAndUrlAndReportsPageEventsToTheCore() {
        assertEquals(adsLayout, webView.getParent());
        adWebView.LoadHTMLString("<p>ad</p>", "https://ads.example/");
        idle();
        assertEquals("<p>ad</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertEquals("https://ads.example/", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        adWebView.LoadURL("https://ads.example/page");
        idle();
        assertEquals("https://ads.example/page", shadowOf(webView).getLastLoadedUrl());

        // The callbacks are invoked directly on the installed client, and each must produce one
        // NativeCore call with id 42 and the URL or error description.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://ads.example/page");
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", "https://ads.example/page");
        // Returning false lets the web view load the link itself, while the core is still told
        // about it.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://ads.example/next"));
        assertEquals("[NativeOnFinishLoad(42), NativeOnFailedLoad(42, host lookup), NativeShouldOpenURL(42, https://ads.example/next)]",
                NativeCore.calls.toString());

        // Release detaches the view from its parent and destroys it.
        adWebView.Release();
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void evaluatedJavaScriptResultReachesTheCore() {
        adWebView.EvaluateJavaScript("1+1", 7);
        idle();
        // The script is wrapped in eval, and its result goes back through the GLAdsV2 JavaScript
        // interface together with request id 7.
        assertEquals("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"1+1\"), 7);", shadowOf(webView).getLastLoadedUrl());
        adWebView.EvaluateJavaScript("say(\"a\\b\")\n", 8);
        idle();
        // Quotes, backslashes and the newline in the script are escaped with backslashes so the
        // string literal passed to eval stays intact.
        assertEquals("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"say(\\\"a\\\\b\\\")\\n\"), 8);",
                shadowOf(webView).getLastLoadedUrl());

        ((WebViewJavaScriptInterface) shadowOf(webView).getJavascriptInterface("GLAdsV2")).OnJavaScriptEvaluated("2", 7);
        // Calling the interface the way the page would forwards the result and request id to the
        // core, prefixed by the view id.
        assertEquals("[NativeOnJavaScriptEvaluated(42, 2, 7)]", NativeCore.calls.toString());
    }

    @Test
    public void fullScreenStaysAboveViewsAddedLaterUntilDismissed() {
        // PresentFullScreen(2) makes the view visible and requests sensor landscape orientation.
        adWebView.PresentFullScreen(2);
        idle();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        adsLayout.addView(new View(activity));
        idle();
        // A view added while in full screen still ends up below the web view, which is brought
        // back to the top.
        assertEquals(webView, topView());

        adWebView.DismissFullScreen();
        idle();
        View later = new View(activity);
        adsLayout.addView(later);
        idle();
        // After dismissal the web view no longer moves above new views, and the requested
        // orientation returns to unspecified.
        assertEquals(later, topView());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /**
     * Builds the message that onCreateWindow receives: a main-looper message whose obj is a
     * WebViewTransport for the client to fill with the pop-up's web view.
     */
    static Message popUpRequest(WebView webView) {
        Message resultMsg = Message.obtain(new Handler(Looper.getMainLooper()));
        resultMsg.obj = webView.new WebViewTransport();
        return resultMsg;
    }

    @Test
    public void popUpWindowIsHandedToTheCore() {
        Message resultMsg = popUpRequest(webView);
        // Returning true means the client accepted the pop-up and placed a web view in the
        // transport.
        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, resultMsg));

        WebView popUp = ((WebView.WebViewTransport) resultMsg.obj).getWebView();
        // The pop-up's URL is known only once its first page starts, and that URL is what the core
        // receives.
        shadowOf(popUp).getWebViewClient().onPageStarted(popUp, "https://ads.example/popup", null);
        assertEquals("[NativeOnCreateWindow(42, https://ads.example/popup)]", NativeCore.calls.toString());
    }

    @Test
    public void popUpWindowOpensInTheModalWebViewWhenEnabled() {
        // With the modal web view enabled and its params set, the pop-up opens in the
        // GLModalWebView activity instead of staying in the ad's view.
        adWebView.EnableModalWebView();
        adWebView.modalWebviewParams = GLModalWebViewTest.request("https://ads.example/popup", "game://done");
        Message resultMsg = popUpRequest(webView);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, resultMsg);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent is used to build the modal activity, whose web view must be the one
        // handed through the transport.
        GLModalWebView modal = Robolectric.buildActivity(GLModalWebView.class, started).setup().get();
        WebView modalWebView = (WebView) ((ViewGroup) modal.findViewById(R.id.glmodalwebwiew_webview)).getChildAt(0);
        assertEquals(modalWebView, transport.getWebView());
        // In this path the core receives the literal "ignored" where a URL would go, followed by
        // the modal's open call.
        assertEquals("[NativeOnCreateWindow(42, ignored), nativeOpen()]", NativeCore.calls.toString());
        // Closes the static modal so it does not stay open into later tests.
        GLModalWebView.CloseModalWebView();
    }

    @Test
    public void pagePermissionRequestIsDenied() {
        final boolean[] answer = new boolean[2];
        // The anonymous request records which answer it got, so the test can check that only deny
        // was called.
        shadowOf(webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://ads.example/"); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = true; }
            public void deny() { answer[1] = true; }
        });
        assertFalse(answer[0]);
        assertTrue(answer[1]);
    }

    @Test
    public void chosenFileIsHandedToThePage() {
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        };
        final Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return chooser; }
        };
        // Returning true means the client keeps the callback until a result arrives.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params));

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(chooser, request.intent);
        Intent other = new Intent(Intent.ACTION_PICK);
        // A result for a different request code must not reach the page's callback.
        activity.startActivityForResult(other, request.requestCode + 1);
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK, null);
        assertNull(chosen[0]);
        Uri photo = Uri.parse("content://media/photo/1");
        // The result for the chooser intent delivers the picked URI to the callback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, chosen[0]);
    }
}
