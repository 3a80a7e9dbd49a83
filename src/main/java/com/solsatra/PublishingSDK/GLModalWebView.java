/*
 * Shows one full-screen WebView activity over the current activity and reports to native code how
 * the session ended. The page it shows is either a given URL or a new-window request passed on
 * from another WebView. ShowURL and ShowWithJson claim the isInUse flag and store the request in
 * static fields; LaunchModalWebView then starts the activity on the main thread, and onCreate
 * reads those fields. A navigation whose URL starts with the exit URL sends the rest of that URL
 * to nativeResponse. Closing goes through exit, which clears the per-session statics, reports a
 * "modalwebviewerror:" code if no answer was sent yet, and releases the flag.
 */
package com.solsatra.PublishingSDK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GLModalWebView extends Activity implements View.OnTouchListener{

	static native void nativeOpen();
	static native void nativeClose();
	static native void nativeResponse(String code, String message);
	
	/**
	 * The running activity. It is set in onCreate and cleared in exit so that CloseModalWebView
	 * can close it from outside.
	 */
	private static GLModalWebView s_instance = null;
	
	private static String s_url;
	
	/**
	 * Allows one session at a time. It is claimed by compareAndSet in ShowURL and ShowWithJson,
	 * and released by exit or by a failed launch.
	 */
	private static AtomicBoolean isInUse = new AtomicBoolean(false);

	/**
	 * The call is ignored while a session is open. m_shouldRespond is not set here, so pages
	 * opened this way are not matched against an exit URL in onPageStarted.
	 */
	static void ShowURL(String url){
		if(isInUse.compareAndSet(false, true)){
			s_url = url;
			LaunchModalWebView();
		}
	}
	
	/**
	 * Only the null check happens before the post; any exception thrown while exiting on the main
	 * thread is swallowed.
	 */
	static void CloseModalWebView(){
		if(s_instance != null){
		Utils.RunOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				try{
					s_instance.exit();
				}catch(Exception e){}
				}
			});	
		}
	}
	
	/**
	 * If the activity cannot be started, for example when there is no current activity, the
	 * pending request is reported as an error and the flag is released so later calls can proceed.
	 */
	static void LaunchModalWebView(){
		Utils.RunOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				try{
					Activity currentActivity = Utils.getActivity();
					Intent modalWebViewActivity = new Intent(currentActivity, GLModalWebView.class);
					currentActivity.startActivity(modalWebViewActivity);
				}catch(Exception e){
				ModalModeFinish();
				isInUse.set(false);
			}
		}
	});
}
	
	private WebView mWebView = null;
	private RelativeLayout mView = null;
	private ImageButton mBackButton;
	private ImageButton mForwardButton;
	private ImageButton mReloadButton;
	private ImageButton mCloseButton = null;	
	private ProgressDialog progress_loading = null;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Registered before setup so that CloseModalWebView and onDestroy can recognise this
		// instance.
		s_instance = this;
		try{
			nativeOpen();
		}catch(UnsatisfiedLinkError error){
		}
		setContentView(R.layout.activity_glmodalwebwiew);
		
		RelativeLayout mWebLayout = findViewById(R.id.glmodalwebwiew_webview);		
		mWebView = new WebView(GLModalWebView.this);		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setSupportZoom(true);
		
		mWebView.setWebViewClient(new IGBWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		mWebLayout.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		mBackButton = findViewById(R.id.glmodalwebwiew_backbutton);
		mForwardButton = findViewById(R.id.glmodalwebwiew_forwardbutton);
		mReloadButton = findViewById(R.id.glmodalwebwiew_refreshbutton);
		mCloseButton = findViewById(R.id.glmodalwebwiew_closebutton);
		
		mBackButton.setOnTouchListener(this);
		mForwardButton.setOnTouchListener(this);
		mReloadButton.setOnTouchListener(this);
		mCloseButton.setOnTouchListener(this);
		
		// A pending new-window message receives this WebView through its transport and is
		// delivered, so the opener's popup loads here instead of s_url. If that fails, the session
		// ends with "NavigationFailed".
		if(m_modalWebViewTransportNavigator != null){
			try{
				WebView.WebViewTransport transport = (WebView.WebViewTransport)m_modalWebViewTransportNavigator.obj;
				
				transport.setWebView(mWebView);
				m_modalWebViewTransportNavigator.sendToTarget();
			}catch(Exception e){
				m_modalErrorText = "NavigationFailed";
				exit();
			}

		}else{
			mWebView.loadUrl(s_url);			
		}
		
		mView = findViewById(R.id.glmodalwebwiew_mview);
		
	}
	
	/**
	 * Back moves through page history first; only at the first page does it close the session,
	 * which is reported as "UserCancel".
	 */
	public void onBackPressed() 
	{
		if (mWebView.canGoBack())
		{
			mWebView.goBack();
		}
		else
		{
			m_modalErrorText = "UserCancel";
			exit();
		}

	}
	
	public void onDestroy() 
	{
		// exit runs only while this is still the registered instance and the activity is not being
		// recreated for a configuration change, so a rotation does not end the session.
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

				// A blank page is loaded before destroy so the old page stops running; any error
				// during teardown is ignored.
				mWebView.loadUrl("about:blank");
				mWebView.destroyDrawingCache();
				mWebView.destroy();
				mWebView = null;
			}
			catch (Exception e)
			{
				
			}
		}
		super.onDestroy();
	}
	
    public void onPause() 
    {
    	if (mWebView != null)
    	{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				mWebView.onPause();
			}
		}

    	super.onPause();
    }
    
    public void onResume() 
    {
    	super.onResume();

		if (mWebView != null)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				mWebView.onResume();
			}
		}
    }
    
    /**
     * Button touches are handled directly. Down highlights the button, move toggles the highlight
     * by whether the touch is inside the view bounds, and up clicks only when released inside. On
     * a 100x50 button, releasing at (120, 20) just clears the highlight. Other actions return
     * false.
     */
    public boolean onTouch(View v, MotionEvent event){

    	boolean result = false;
    	float xPos = event.getX();
    	float yPos = event.getY();
    	
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
            	((ImageButton)v).setBackgroundColor(Color.parseColor("#a3a3a3"));
        		result = true;
            	break;
            }

            case MotionEvent.ACTION_MOVE:
            {
            	/// If the click is outside the button, unpress
            	if(xPos < 0 || xPos > v.getWidth() ||
            	   yPos < 0 || yPos > v.getHeight()){
            		((ImageButton)v).setBackgroundColor(Color.TRANSPARENT);
            	}
            	else{
					((ImageButton)v).setBackgroundColor(Color.parseColor("#a3a3a3"));
            	}
        		result = true;
            	break;
            }

            case MotionEvent.ACTION_UP:
            {
                if(xPos < 0 || xPos > v.getWidth() ||
                        yPos < 0 || yPos > v.getHeight()){
                    // Do Nothing
                }
                else{
                    handleClick(v.getId());
                }
                ((ImageButton)v).setBackgroundColor(Color.TRANSPARENT);
                result = true;
                break;
            }
        }

        return result;
    }
    
	/**
	 * Detects the exit URL, shows a spinner while pages load, injects the configured script after
	 * each load and shows a dialog when loading fails.
	 */
	class IGBWebViewClient extends WebViewClient{
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
		{
			super.onReceivedSslError(view, handler, error);
		}
		
		
		@Override
		public void onPageStarted (WebView view, String url, Bitmap favicon) 
		{			
			// m_shouldRespond is checked first, so a null m_exitURL never reaches startsWith. For
			// exitURL + "?ok=1", "?ok=1" is sent to native code; replace removes every occurrence
			// of the exit URL, not only the prefix.
			if(m_shouldRespond && url.startsWith(m_exitURL)){
				ModalRespond(url.replace(m_exitURL, ""));
				exit();
			}else{
				showProgressLoading();
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			hideProgress();

			try{
				// The script runs as a javascript: URL on each finished page except the exit page.
				if(!TextUtils.isEmpty(m_onModalWebviewLoad) && !url.startsWith(m_exitURL)){
					view.loadUrl("javascript:"+m_onModalWebviewLoad);
				}
			}catch(Exception e){}
		};
		
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			boolean override = false;
			
			// Returning true stops the WebView from loading the URL. "exit:" and "unavailable:"
			// close without sending an answer here, so ModalModeFinish reports the current error
			// text if an answer was expected.
			if (!TextUtils.isEmpty(m_exitURL) && url.startsWith(m_exitURL)){
				ModalRespond(url.replace(m_exitURL, ""));
				exit();
				override = true;
			} else if (url.equals("exit:") || url.equals("unavailable:"))
			{
				exit();
				override = true;
			}
			
			return override;
		};
		
    	@Override
    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
    	{
    		// Hides the page and shows a dialog that cannot be dismissed by touching outside it.
    		// Both OK and cancel end the session with "LoadPageFailed".
    		runOnUiThread(new Runnable()
    		{
        		@Override
            	public void run() 
        		{      
        			view.setVisibility(View.INVISIBLE);
        			
                    try 
                    {
                    	AlertDialog ad = new AlertDialog.Builder(GLModalWebView.this)
                    		  .setPositiveButton("OK", new DialogInterface.OnClickListener()
                    		  {
                    				@Override
                    				public void onClick(DialogInterface dialog, int which) 
                    				{
                    					m_modalErrorText = "LoadPageFailed";
                    					exit();
                    				}
                    		  })
                    		  .setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) 
								{
									m_modalErrorText = "LoadPageFailed";
									exit();
								}
							})
                              .setMessage("Request timed out. Please check your connection or try again later.")
                              .create();
                    	
                    	ad.setCanceledOnTouchOutside(false);
                        ad.show();                    	
                    }
                    catch (Exception e) 
                    {
                    	
                    }
                }
          });

    	}
	}
	
	private void handleClick(int id) {
		if (id == R.id.glmodalwebwiew_backbutton) {
			mWebView.goBack();
		}  else if (id == R.id.glmodalwebwiew_forwardbutton){ 			
			mWebView.goForward();
		} else if (id == R.id.glmodalwebwiew_refreshbutton){ 	
			mWebView.reload();
		} else if (id == R.id.glmodalwebwiew_closebutton) {
			m_modalErrorText = "UserCancel";
			exit();
		}
	}
	
	/**
	 * ModalModeFinish sends any pending error answer before clearing the statics, and isInUse is
	 * released only after that, so a new ShowWithJson never sees the old session's fields.
	 * nativeClose pairs with nativeOpen in onCreate.
	 */
	private void exit()
	{
		s_instance = null;
		finish();
		s_url = "";
		ModalModeFinish();		
		isInUse.set(false);
		try{
			nativeClose();
		}catch(UnsatisfiedLinkError error){}
	}
	
	private void showProgress(final String message) 
	{
		runOnUiThread(new Runnable()
		{
    		@Override
        	public void run() 
    		{      
                try 
                {
                    // This already runs on the UI thread, so the runnable posted by hideProgress
                    // runs at once and the old dialog is dismissed before the new one appears.
                    hideProgress();
                    progress_loading = ProgressDialog.show(GLModalWebView.this, null, message);
                    progress_loading.setCancelable(true);
                }
                catch (Exception e) 
                {
                	
                }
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
    		@Override
        	public void run() 
    		{   
                try 
                {
                	if (progress_loading != null)
                	{
                		progress_loading.dismiss();
                	}

                	progress_loading = null;
    				System.gc();
                }
                catch (Exception e) 
                {
                	
                }
            }
	     });
	}

	static private String m_exitURL = null;
	/**
	 * True only for sessions started by ShowWithJson; m_didRespond keeps each session to at most
	 * one answer.
	 */
	private static boolean m_shouldRespond = false;
	private static boolean m_didRespond = false;
	private static String m_modalErrorText = "Unknown";
	/**
	 * The new-window message from another WebView, consumed in onCreate.
	 */
	private static Message m_modalWebViewTransportNavigator = null;
	private static String m_onModalWebviewLoad = null;

	private static void ModalRespond(String message){
		
		try{
			// The exit URL serves as the code argument, so native code can match the answer to its
			// request.
			nativeResponse(m_exitURL, message);
		}catch(UnsatisfiedLinkError e){}
		
		m_didRespond = true;
	}
	
	/**
	 * If an answer was expected but none was sent, this reports the last reason, for example
	 * "modalwebviewerror:UserCancel" after the close button. It then resets every per-session
	 * static to its default.
	 */
	private static void ModalModeFinish(){
		
		if(m_shouldRespond && !m_didRespond){
			ModalRespond("modalwebviewerror:"+m_modalErrorText);
		}
		
		m_shouldRespond = false;
		m_didRespond = false;
		m_exitURL = null;
		m_modalErrorText = "Unknown";
		m_modalWebViewTransportNavigator = null;
		m_onModalWebviewLoad = null;
	}
	
	static void ShowWithJson(String jsonParametersHex){
		ShowWithJson(jsonParametersHex, null);
	}
	/**
	 * Expects URL-encoded JSON whose "link", "exitURL" and "onModalWebviewLoad" values are Base64;
	 * link and exitURL must both be non-empty. Any failure is reported at once with the exception
	 * message, using "Unknown" as the code when no exit URL was parsed.
	 */
	static void ShowWithJson(String jsonParametersHex, Message transportNavigator){
		
		String exitURL = null;
		boolean alreadyInUse = false;
		try {
			
			JSONObject jsonParameters = new JSONObject(URLDecoder.decode(jsonParametersHex));
			String link = Utils.DecodeBase64(jsonParameters.optString("link", ""));
			exitURL = Utils.DecodeBase64(jsonParameters.optString("exitURL", ""));
			
			if(TextUtils.isEmpty(exitURL) || TextUtils.isEmpty(link)){
				throw new Exception("ParseRequestError");
			}
			
			// The flag is claimed only after validation, so a malformed request never takes it.
			if(!isInUse.compareAndSet(false, true)){
				alreadyInUse = true;
				throw new Exception("AlreadyInUse");
			}
			
			m_exitURL = exitURL;
			m_shouldRespond = true;
			m_didRespond = false;

			m_modalWebViewTransportNavigator = transportNavigator;
			s_url = link;
			
			m_onModalWebviewLoad = Utils.DecodeBase64(jsonParameters.optString("onModalWebviewLoad", ""));
			
			LaunchModalWebView();
			
		} catch (Exception ex) {
			if(TextUtils.isEmpty(exitURL)){
				exitURL = "Unknown";
			}
			
			try{
				nativeResponse(exitURL, "modalwebviewerror:" + ex.getMessage());
			}catch(UnsatisfiedLinkError e){}
			
			// When another session holds the flag, it is left set rather than released.
			if(!alreadyInUse)
				isInUse.set(false);
		}
	}
}
