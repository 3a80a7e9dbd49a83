/*
 * Wraps one Android WebView for a native caller identified by the parent handle, which the native
 * callbacks receive back. Most methods queue their view work through Utils.RunOnMainThreadAsync or
 * Utils.RunOnMainThread, starting with StartWebView from the constructor. OnFinishLoad,
 * OnFailedLoad, OnCreateWindow, ShouldOpenURL, OnJavaScriptEvaluated and onTouch forward to the
 * Native* methods, each gated by isReleased so nothing goes to native code after Release begins.
 * Full-screen presentation hands the view to TopLayer and may place a black layer behind it.
 * CloseFullScreen undoes both, and Release tears the view down.
 */
package com.solsatra.PublishingSDK;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
class AndroidWebView implements OnTouchListener
{
	private static String TAG = "GLADS";
	
	/**
	 * Created inside StartWebView's queued runnable, so it stays null until that runs, and set
	 * back to null at the end of Release.
	 */
	WebView webView = null;
	/**
	 * Full-size black layer placed under the web view by AddSolidBlackViewToParent. It is non-null
	 * exactly while that layer is attached, so repeated adds are ignored and removal happens once.
	 */
	View solidBlackView = null;
	/**
	 * Last orientation passed to SetOrientation, which also forwards it to GLAdsUtils.
	 */
	int orientation = 0;
	/**
	 * True from PresentFullScreen until CloseFullScreen. CloseFullScreen does nothing while it is
	 * false, so repeated dismiss calls act only once.
	 */
	boolean isPresentingFullScreen = false;
	/**
	 * Set first thing in Release. Once true, the callback forwarders stop calling native code and
	 * ShouldOpenURL answers true by itself.
	 */
	boolean isReleased = false;
	boolean openWithModalWebview = false;
	String modalWebviewParams = "{}";
	/**
	 * Passed unchanged as the first argument of every Native* call except NativeGetTime.
	 */
	long parent;
	
	/**
	 * ImageButtons added by AddButton, keyed by the id the caller chose. RemoveButton and
	 * SetButtonBounds look buttons up here, and a later AddButton with the same id replaces the
	 * entry.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, ImageButton> buttons;
	
	AndroidWebView(long parent)
	{
		this.parent = parent;
		buttons = new HashMap<Integer, ImageButton>();
		// StartWebView only queues creation of the view, so webView can still be null when the
		// constructor returns.
		StartWebView();
	}
	
	void SetInitialScale(final int scale)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.setInitialScale(scale);
			}
		});
	}
	
	void SetUseWideViewPort(final boolean value)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.getSettings().setUseWideViewPort(value);
			}
		});	
	}
	
	/**
	 * When the requested orientation differs from the one AndroidDevice reports, a black layer is
	 * put under the web view before the orientation is applied, covering the parent's content
	 * behind it.
	 */
	void SetOrientation(int orientation)
	{		
		if ( AndroidDevice.GetOrientation() != orientation )
			AddSolidBlackViewToParent();
		this.orientation = orientation;
		GLAdsUtils.SetOrientation(orientation);
	}
	
	WebView GetWebView()
	{
		return webView;
	}
	
	void StartWebView()
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				// The view starts GONE with a transparent background, so nothing shows until
				// SetVisible or PresentFullScreen makes it visible.
				webView = new WebView(Utils.getContext());
				webView.setScrollContainer(false);
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				// JavaScript must be on for RunJavaScript, EvaluateJavaScript and the GLAdsV2
				// interface to work.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new GLWebViewClient(AndroidWebView.this));
				webView.setWebChromeClient(new GLWebChromeClient(AndroidWebView.this));
				webView.setVisibility(View.GONE);
				webView.setBackgroundColor(Color.TRANSPARENT);
				webView.getSettings().setAppCacheEnabled(false);
				webView.getSettings().setSupportZoom(false);
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				// Together with automatic window opening, this lets page scripts request new
				// windows, which go to the chrome client set above instead of replacing this page.
				webView.getSettings().setSupportMultipleWindows(true);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
				{
					webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
					webView.getSettings().setAllowFileAccessFromFileURLs(true);
				}
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
					webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
					webView.getSettings().setLoadWithOverviewMode(true);
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
					webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

				// Touches reach onTouch in this class, which reports them to native code and still
				// lets the WebView handle them.
				webView.setOnTouchListener(AndroidWebView.this);
				webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				Utils.getView().addView(webView);
				// Page scripts reach the bridge object through the global name GLAdsV2. The script
				// built by EvaluateJavaScript calls OnJavaScriptEvaluated on it.
				webView.addJavascriptInterface(new WebViewJavaScriptInterface(AndroidWebView.this), "GLAdsV2");
			}
		});
	}
	
	boolean HasValidParentView()
	{
		return Utils.getView() != null;
	}
	
	boolean IsParentViewHardwareAccelerated()
	{
		return Utils.getView().isHardwareAccelerated();
	}
	
	/**
	 * Adds a full-size black layer to the parent once, then raises the web view above it, since a
	 * child added later is drawn on top of earlier ones.
	 */
	void AddSolidBlackViewToParent()
	{
		Utils.RunOnMainThread(new Runnable()
		{
			public void run()
			{
				if ( solidBlackView == null )
				{
					solidBlackView = new RelativeLayout(Utils.getActivity());
					solidBlackView.setBackgroundColor(Color.BLACK);
					Utils.getView().addView(solidBlackView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					webView.bringToFront();
					
					if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT )
						Utils.getView().invalidate(); // force a redraw on older versions
				}
			}
		});
	}
	
	/**
	 * Has no main-thread wrapper of its own. In this class it is reached through CloseFullScreen,
	 * which runs inside queued runnables.
	 */
	void RemoveSolidBlackViewFromParent()
	{
		if ( solidBlackView != null )
		{
			Utils.getView().removeView(solidBlackView);
			solidBlackView = null;
		}
	}
	
	/**
	 * The flag is set first so CloseFullScreen will undo this. The view fills the parent, is
	 * handed to TopLayer, gets its orientation (which may add the black layer), and only then
	 * becomes visible.
	 */
	void PresentFullScreen(final int orientation)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				isPresentingFullScreen = true;
				webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				TopLayer.Present(webView);
				SetOrientation(orientation);
				webView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * The view is hidden while the orientation is restored and TopLayer releases it, then shown
	 * again, and the black layer is removed.
	 */
	synchronized void CloseFullScreen()
	{
		if ( isPresentingFullScreen )
		{
			isPresentingFullScreen = false;
			webView.setVisibility(View.GONE);
			GLAdsUtils.RestoreOrientation();
			TopLayer.Dismiss(webView);
			webView.setVisibility(View.VISIBLE);
			RemoveSolidBlackViewFromParent();
		}
	}
	
	/**
	 * The flag goes up first so callbacks fired during teardown are dropped. Full screen is closed
	 * while webView still exists, plain clients replace the custom ones so those stop receiving
	 * events, and about:blank is loaded before the view is detached and destroyed.
	 */
	void Release()
	{
		Utils.RunOnMainThread(new Runnable()
		{
			public void run()
			{
				isReleased = true;
				
				CloseFullScreen();
				
				webView.setWebViewClient(new WebViewClient());
				webView.setWebChromeClient(new WebChromeClient());
				webView.loadUrl("about:blank");

				Utils.getView().removeView(webView);
				webView.destroy();
				webView = null;
			}
		});
	}
	
	void SetBounds(final int x, final int y, final int width, final int height)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.setLayoutParams(GetLayoutParams(x, y, width, height));
			}
		});
	}
	
	void SetVisible(final boolean visible)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	void LoadHTMLFile(final String htmlFile)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.loadUrl("file://" + htmlFile);
			}
		});
	}
	
	void LoadHTMLString(final String htmlString, final String baseURL)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				// baseURL resolves relative links in the markup. The final null leaves the history
				// URL at its default.
				webView.loadDataWithBaseURL(baseURL, htmlString, "text/html", "UTF-8", null);
			}
		});
	}
	
	void LoadURL(final String url)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.loadUrl(url);
			}
		});
	}
	
	void RunJavaScript(final String script)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				// A javascript: URL runs the script in the current page without reporting a result
				// back; EvaluateJavaScript is the variant that returns one.
				webView.loadUrl("javascript:" + script);
			}
		});
	}
	
	void EvaluateJavaScript(final String script, final int scriptID)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				// JSONObject.quote turns the script into a JS string literal, escaping quotes and
				// newlines, which eval then runs. For script 1+2 and id 7 the page runs
				// GLAdsV2.OnJavaScriptEvaluated(eval("1+2"), 7), passing the result and id to the
				// bridge.
				webView.loadUrl(String.format("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(%s), %d);", JSONObject.quote(script), scriptID));
			}
		});
	}
	
	void DismissFullScreen()
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				CloseFullScreen();
			}
		});
	}
	
	void Pause()
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.onPause();
			}
		});
	}
	
	void Resume()
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.onResume();
			}
		});
	}
	
	/**
	 * Builds params that place a width x height box at (x, y) using the params class of the
	 * parent's layout type. In a RelativeLayout, (10, 20, 300, 50) gives a 300x50 box pinned
	 * top-left with left margin 10 and top margin 20. A FrameLayout gets the same margins, and any
	 * other container type yields null.
	 */
	ViewGroup.LayoutParams GetLayoutParams(int x, int y, int width, int height)
	{
		ViewGroup.LayoutParams params = null;
		ViewGroup container = Utils.getView();
		if ( container instanceof RelativeLayout )
		{
			params = new RelativeLayout.LayoutParams(width, height);
			((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
			((RelativeLayout.LayoutParams)params).setMargins(x, y, 0, 0);
		}
		else if ( container instanceof FrameLayout )
		{
			params = new FrameLayout.LayoutParams(width, height);
			((FrameLayout.LayoutParams)params).setMargins(x, y, 0, 0);
		}
		else if ( container instanceof android.widget.AbsoluteLayout)
		{
			params = new android.widget.AbsoluteLayout.LayoutParams(width, height, x, y);
		}
		return params;
	}
	
	/**
	 * Buttons become children of the WebView itself, placed with AbsoluteLayout params in its own
	 * coordinates. A click sends the parent handle and the button's id to native code.
	 */
	void AddButton(final byte[] pngImage, final int x, final int y, final int width, final int height, final int id)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				ImageButton button = new ImageButton(Utils.getContext());
				button.setId(id);
				OnClickListener onClick = new OnClickListener()
				{
					public void onClick(View v)
					{
						NativeButtonClicked(parent, v.getId());
					}
				};
				button.setOnClickListener(onClick);
				button.setBackgroundColor(Color.TRANSPARENT);
				button.setScaleType(ImageView.ScaleType.CENTER_CROP);
				button.setPadding(0, 0, 0, 0);

				button.setImageBitmap(BitmapFactory.decodeByteArray(pngImage, 0, pngImage.length));
				buttons.put(id, button);
				webView.addView(button, new android.widget.AbsoluteLayout.LayoutParams(width, height, x, y));
			}
		});
	}

	void RemoveButton(final int id)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				ImageButton button = buttons.get(id);
				webView.removeView(button);
			}
		});
	}
	
	void SetButtonBounds(final int id, final int x, final int y, final int width, final int height)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				// id must belong to a button added with AddButton; the lookup gives null for
				// unknown ids.
				ImageButton button = buttons.get(id);
				button.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(width, height, x, y));
			}
		});
	}

	void SetUserAgent(final String userAgent)
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{
				webView.getSettings().setUserAgentString(userAgent);
			}
		});
	}

	/**
	 * Only sets the flag, and unlike the other setters it is not posted to the main thread.
	 */
	void EnableModalWebView()
	{
		openWithModalWebview = true;
	}
	
	void ClearCacheAndCookies()
	{
		Utils.RunOnMainThreadAsync(new Runnable()
		{
			public void run()
			{

				// clearCache(true) also deletes cached files on disk. Cookies are then cleared
				// through the API that matches the device level.
				webView.clearCache(true);
				webView.clearHistory();
				// On API 22 and up, removeAllCookies with a null callback is followed by flush to
				// persist the change. Older devices push the removals through a CookieSyncManager.
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 )
				{
					CookieManager.getInstance().removeAllCookies(null);
					CookieManager.getInstance().flush();
				}
				else
				{
					CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(webView.getContext());
					cookieSyncMngr.startSync();
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();
					cookieManager.removeSessionCookie();
					cookieSyncMngr.stopSync();
					cookieSyncMngr.sync();
				}
	
			}
		});
	}
	
	/**
	 * Implemented in native code. All but NativeGetTime take the parent handle first.
	 */
	public native static void NativeButtonClicked(long parent, int id);
	
	public native static boolean NativeShouldOpenURL(long parent, String url);
	
	public native static void NativeOnFinishLoad(long parent);
	
	public native static void NativeOnFailedLoad(long parent, String description);

	public native static void NativeOnTouch(long parent);

	public native static long NativeGetTime();
	
	public native static void NativeOnJavaScriptEvaluated(long parent, String result, int scriptID);
	
	public native static void NativeOnCreateWindow(long parent, long time, String url);
	
	void OnFinishLoad()
	{
		if ( !isReleased )
			NativeOnFinishLoad(parent);
	}
	
	void OnFailedLoad(String description)
	{
		if ( !isReleased )
			NativeOnFailedLoad(parent, description);
	}
	
	@JavascriptInterface
	public void OnJavaScriptEvaluated(String result, int scriptID)
	{
		if ( !isReleased )
			NativeOnJavaScriptEvaluated(parent, result, scriptID);
	}

	/**
	 * Once released, every URL is allowed without asking native code; before that, native code
	 * decides.
	 */
	boolean ShouldOpenURL(String url)
	{
		return isReleased ? true : NativeShouldOpenURL(parent, url);
	}
	
	/**
	 * Returns false so the event is not consumed and the WebView still handles it.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		if ( !isReleased )
			NativeOnTouch(parent);
		return false;
	}
	
	long GetTime()
	{
		return NativeGetTime();
	}
	
	void OnCreateWindow(long time, String url)
	{
		if ( !isReleased )
			NativeOnCreateWindow(parent, time, url);
	}
}
