/*
 * Full-screen activity that shows a promotion web page and turns special links clicked inside it
 * into app launches, store pages or external intents. ShowMoreFreeGames is the entry point: it
 * claims the isInUse flag, stores the URL and the caller's orientation in static fields and starts
 * this activity, whose onCreate builds the WebView from those fields. The page talks back through
 * the "Android" JavaScript interface and through special URL schemes handled in
 * shouldOverrideUrlLoading. The activity calls page functions through javascript: URLs on back,
 * pause and resume, and exit clears the static fields and releases isInUse so the page can be
 * opened again.
 */
package com.solsatra.PublishingSDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IGP extends Activity
{
    /**
     * Static fields carry data from the static entry points to the running instance; CloseIGP
     * reaches that instance through s_instance.
     */
    private static IGP s_instance = null;
    private static String s_url = null;
    private static int s_orientation;
    /**
     * True from a successful ShowMoreFreeGames call until exit or a failed launch; prevents
     * opening a second copy.
     */
    private static AtomicBoolean isInUse = new AtomicBoolean(false);
    /**
     * Language code passed to IGPStrings for the error dialog text.
     */
    private static int s_language = 0;

    private WebView mWebView = null;
    /**
     * Fallback page loaded once if a play: link names a package that cannot be launched; built in
     * shouldOverrideUrlLoading from a redirect URL.
     */
    private String INSTALL_URL_IF_GAME_NOT_INSTALLED = null;

    /**
     * Mirrors the page's isBackPressed JavaScript value, reported after each page load; decides
     * whether the back key goes to the page or closes the activity.
     */
    private boolean isBackPressed = false;

    private ProgressDialog progress_loading = null;

    static void CloseIGP()
    {
        // Posted to the main thread; any exception from exit is swallowed.
        if (s_instance != null)
            Utils.RunOnMainThreadAsync(new Runnable() { public void run() { try { s_instance.exit(); } catch (Exception e) {} }});
    }

    static void ShowMoreFreeGames(String url)
    {
        if (isInUse.compareAndSet(false, true)) // check if IGP is not already displayed
        {
            // The URL travels in a static field rather than in the Intent, and onCreate reads it.
            s_url = url;
            Utils.RunOnMainThreadAsync(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Activity activity = Utils.getActivity();
                        // The caller's current orientation is captured so LockOrientation can keep
                        // the same one.
                        s_orientation = activity.getResources().getConfiguration().orientation;

                        Intent intent = new Intent(activity, IGP.class);
                        activity.startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        // If the activity cannot be started, the flag is released so a later call
                        // can retry.
                        isInUse.set(false);
                    }
                }
            });
        }
    }

    static void SetGameLanguage(int language)
    {
        s_language = language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        s_instance = this;

        LockOrientation();

        // JavaScript is needed for the Android bridge and for the javascript: calls made on back,
        // pause and resume.
        mWebView = new IGPWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setLightTouchEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebViewClient(new IGPWebViewClient());
        mWebView.setWebChromeClient(new IGPWebChromeClient());
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        // Alpha 1 out of 255 gives an almost transparent background.
        mWebView.setBackgroundColor(Color.argb(1, 255, 255, 255));
        mWebView.setVerticalScrollbarOverlay(true);
        // The page reaches IgpJsInterface as window.Android, as used in onPageFinished.
        mWebView.addJavascriptInterface(new IgpJsInterface(), "Android");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        mWebView.loadUrl(s_url);
        setContentView(mWebView);
    }

    private void LockOrientation()
    {
        // Any orientation other than portrait, including undefined, locks to landscape; the user
        // variants are used from API 18 and the sensor variants below that.
        if (s_orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // When the page reported isBackPressed as true, the key calls the page's onBackPressed()
        // function and the activity stays open; otherwise it closes.
        if (mWebView != null & isBackPressed)
        {
            mWebView.loadUrl("javascript:".concat("onBackPressed()"));
        }
        else
        {
            exit();
        }
    }

    @Override
    public void onDestroy()
    {
        // A destroy that is not a configuration change releases the static state, unless exit
        // already ran and cleared s_instance, so exit runs once per instance.
        if (s_instance == this && !isChangingConfigurations())
            exit();
        if (mWebView != null)
        {
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    mWebView.onPause();
                }
                mWebView.loadUrl("about:blank");
                mWebView.destroyDrawingCache();
                mWebView.destroy();
                mWebView = null;
            }
            catch(Exception e)
            {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if (mWebView != null)
        {
            // The page is told first through its onPause() function, then the WebView and its
            // timers are paused; pauseTimers affects all WebViews in the process.
            mWebView.loadUrl("javascript:".concat("onPause()"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                mWebView.onPause();
            }
            mWebView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Mirror of onPause: the WebView resumes before the page's onResume() function is called.
        super.onResume();
        if (mWebView != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                mWebView.onResume();
            }
            mWebView.resumeTimers();
            mWebView.loadUrl("javascript:".concat("onResume()"));
        }
    }

    private void exit()
    {
        // Clearing s_instance first means the onDestroy that finish triggers does not call exit
        // again; isInUse is released last.
        s_instance = null;
        s_url = null;
        finish();
        isInUse.set(false);
    }

    private void showProgress(final String message)
    {
        // Runs on the UI thread, where hideProgress's runOnUiThread executes at once, so the
        // previous dialog is dismissed before the new one is shown and only one exists at a time.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    hideProgress();
                    progress_loading = ProgressDialog.show(IGP.this, null, message);
                    // Cancelable, so the back key can dismiss the spinner while the page keeps
                    // loading.
                    progress_loading.setCancelable(true);
                }
                catch (Exception e)
                {}
            }
        });
    }

    private void showProgressLoading()
    {
        showProgress("Loading...");
    }

    private void hideProgress()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    if (progress_loading != null)
                        progress_loading.dismiss();
                    progress_loading = null;
                    System.gc();
                }
                catch (Exception e) {}
            }
        });
    }

    class IGPWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Uses the default handling, which cancels the load on certificate errors.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Every page start shows a spinner and every finish hides it.
            showProgressLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            hideProgress();
            // Asks the page for its isBackPressed variable and hands it to
            // IgpJsInterface.checkBackPressed, refreshing the back-key mode after each load.
            view.loadUrl("javascript:window.Android.checkBackPressed(isBackPressed)");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
            // Returning true stops the WebView from navigating; special schemes are turned into
            // actions instead.
            if (url.equals("exit:") || url.equals("unavailable:"))
			{
                exit();
                return true;
            }
            if (url.startsWith("play:"))
			{
                // The package name is the text after play: up to the first '?', e.g.
                // play:com.example.game?src=1 gives com.example.game.
                LaunchApplication(view, url.replace("play:", "").split("[?]")[0]);
                return true;
            }
            if (url.startsWith("market://"))
			{
                LaunchGooglePlay(url);
                return true;
            }
            if (url.startsWith("amzn://"))
            {
                LaunchAmazon(url);
                return true;
            }
            if (url.contains("www.amazon.com"))
			{
                LaunchAmazon(url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
                return true;
            }

            if (url.startsWith("skt:"))
			{
                LaunchSkt(url.replaceAll("skt:", ""));
                return true;
            }

            if (url.startsWith("link:"))
			{
                OpenLink(url.replaceAll("link:", ""));
                return true;
            }

            // Redirect links on the promotion host. For PLAY links an install fallback is
            // prepared: ...&t=bundle&ctg=PLAY becomes ...&t=game&ctg=FRINSTALL&old_ctg=PLAY, and
            // it is used if the play: target is not installed.
            if (url.contains("201205igp.solsatra.com/redir/"))
			{
                if (url.contains("ctg=PLAY"))
				{
                    INSTALL_URL_IF_GAME_NOT_INSTALLED = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
                }
                // When both markers are present, &pp=1 is removed from the fallback and the page
                // is reloaded without it. The inner ctg=PLAY check matches the one above, so the
                // fallback is already set there.
                if (url.contains("type=SKTMARKET") && url.contains("&pp=1"))
				{
                    if (url.contains("ctg=PLAY"))
					{
                        INSTALL_URL_IF_GAME_NOT_INSTALLED = INSTALL_URL_IF_GAME_NOT_INSTALLED.replaceAll("&pp=1", "");
                    }
                    view.loadUrl(url.replaceAll("&pp=1", ""));
                    return true;
                }
                // Other redirect links are left to the WebView to load normally.
                return false;
            }

            // Anything else is handed to an external app if one can handle it, and the WebView
            // never navigates to it.
            OpenIntent(url);
            return true;
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl)
        {
            // The failed page is hidden and a localized dialog is shown. OK and cancel both close
            // the activity, and outside touches are ignored, so only the button or back dismisses
            // it.
            runOnUiThread(new Runnable()
			{
                public void run()
				{
                    view.setVisibility(View.INVISIBLE);
                    try
					{
                        AlertDialog alert = new AlertDialog.Builder(IGP.this)
                                .setPositiveButton(IGPStrings.getOK(s_language), new DialogInterface.OnClickListener()
								{
                                    public void onClick(DialogInterface dialog, int whichButton)
									{
                                        exit();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener()
								{
									@Override
									public void onCancel(DialogInterface dialog)
									{
										exit();
									}
                                })
                                .setMessage(IGPStrings.getError(s_language))
                                .create();
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();
                    }
                    catch (Exception e)
					{
                    }
                }
            });
        }
    }

    class IGPWebChromeClient extends WebChromeClient
	{
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm)
		{
            // Returning true marks console messages as handled, so page console output is not
            // passed on to default logging.
            return true;
        }
    }

    class IGPWebView extends WebView
	{
        public IGPWebView(Context context)
		{
            super(context);
        }

        @Override
        public boolean dispatchKeyEventPreIme(KeyEvent event)
		{
            // Gamepad buttons bypass the WebView: key down and key up go to the activity's
            // onKeyDown and onKeyUp, other actions are dropped, and returning true consumes the
            // event.
            switch(event.getKeyCode())
			{
                // gamepad buttons are forwarded to the activity
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_BUTTON_B:
                case KeyEvent.KEYCODE_BUTTON_X:
                case KeyEvent.KEYCODE_BUTTON_Y:
                case KeyEvent.KEYCODE_BUTTON_L1:
                case KeyEvent.KEYCODE_BUTTON_R1:
                case KeyEvent.KEYCODE_BUTTON_START:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    if(event.getAction() == KeyEvent.ACTION_DOWN)
                        IGP.this.onKeyDown(event.getKeyCode(), event);
                    else
					{
                        if(event.getAction() == KeyEvent.ACTION_UP)
                            IGP.this.onKeyUp(event.getKeyCode(), event);
                    }
                    return true;
                default:
                    return super.dispatchKeyEventPreIme(event);
            }
        }
    }

    class IgpJsInterface
    {
        @JavascriptInterface
        public void checkBackPressed(String isBackPressed)
        {
            // The value arrives as text; only the exact string "true" enables page-handled back,
            // and null or anything else disables it.
            if (isBackPressed != null && isBackPressed.equals("true"))
            {
                IGP.this.isBackPressed = true;
            }
            else
            {
                IGP.this.isBackPressed = false;
            }
        }
    }

    private void LaunchApplication(WebView view, String app)
    {
        try
        {
            PackageManager pm = getPackageManager();
            // getLaunchIntentForPackage gives null for a package with no launch entry. The next
            // call then throws, and the catch loads the install fallback once and clears it so it
            // is not reused.
            Intent intent = pm.getLaunchIntentForPackage(app);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        }
        catch(Exception e)
        {
            if(INSTALL_URL_IF_GAME_NOT_INSTALLED != null)
			{
                view.loadUrl(INSTALL_URL_IF_GAME_NOT_INSTALLED);
                INSTALL_URL_IF_GAME_NOT_INSTALLED = null;
            }
        }
    }

    private boolean OpenIntent(String url)
	{
        try
		{
            // Component and selector are cleared so resolution depends only on the action, the
            // category and the URI.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_VIEW);
            shareIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            shareIntent.setComponent(null);
            shareIntent.setSelector(null);
            shareIntent.setData(Uri.parse(url));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Starting only when at least one activity matches avoids an activity-not-found
            // failure, and returning false lets callers fall back.
            List list = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() != 0)
			{
                startActivity(shareIntent);
                return true;
            }
        }
        catch (Exception e)
		{
        }
        return false;
    }

    private void LaunchGooglePlay(String url)
    {
        try
        {
            if (!OpenIntent(url))
            {
                url = url.replaceAll("market://details", "https://play.google.com/store/apps/details");
                url = url.replaceAll("market://search", "https://play.google.com/store/search");

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
        catch(Exception e)
        {
        }
    }

    private void LaunchAmazon(String url)
    {
        try
        {
            if (!OpenIntent(url))
            {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceAll("amzn://", "https://")));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
        catch(Exception e)
        {
        }
    }

    private void LaunchSkt(String id)
    {
        Intent intent = null;
        try
        {
            // If this fixed store package is installed, it is opened on the product through extras
            // carrying PRODUCT_VIEW/<id>/0 as bytes; otherwise a web short link with the id
            // appended is opened.
            intent = getPackageManager().getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
            if(intent != null)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
                intent.setAction("COLLAB_ACTION");
                intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + id + "/0").getBytes());
                intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
            }
            else
            {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tsto.re/"+id));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
        catch(Exception e)
        {
        }
    }

    private void OpenLink(String url)
	{
        // Link targets on the web store host go through LaunchAmazon like direct links; others go
        // through OpenIntent, and its false result is ignored.
        if (url.contains("www.amazon.com"))
            LaunchAmazon(url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
        else
            OpenIntent(url);
    }

}
