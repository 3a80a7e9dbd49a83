/*
 * Static helpers that answer device queries: locale, OS version, model, carrier code parts,
 * connectivity, root hints, screen metrics and orientation, music volume, memory and the WebView
 * user agent. Many of them get system services through the context returned by Utils.getContext().
 * A second group works on the filesystem: it lists child directories and files, creates
 * directories, deletes them recursively, removes single files and writes decoded Base64 bytes into
 * the DCIM folder. Many methods catch exceptions and return an empty string, false or zero, or
 * simply do nothing, instead of throwing.
 */
package com.solsatra.PublishingSDK;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AndroidDevice
{
	static String GetLanguage()
	{
		return Locale.getDefault().getLanguage();
	}
	
	static String GetSystemVersion()
	{
		return Build.VERSION.RELEASE;
	}

	static String GetModel()
	{		
		// Joins manufacturer and model with an underscore and strips every space. For example,
		// "Maker" and "Model 5" give "Maker_Model5".
		return ( Build.MANUFACTURER + "_" + Build.MODEL ).replaceAll(" ","");
	}
    
	static String GetOperatorMCC() 
	{
		String ret="";		
		
		if(MiniAF.IsSimReady() == false){
			ret = "";
		}else{
			try{
				// Takes the first three characters of MiniAF.getCarrierName(). A null result or a
				// string shorter than three characters throws, the exception is caught, and ret
				// stays empty.
				ret = MiniAF.getCarrierName().substring(0,3);
			}catch (Exception e) {
			}
				
		}
		
		return ret;
	}
	
	static String GetOperatorMNC()
	{
		String ret="";		
	
		if(MiniAF.IsSimReady() == false){
			ret = "";
		}else{
			try{
				 // Takes everything after the first three characters. A string of exactly three
				 // characters gives an empty result; a shorter or null one throws, and ret stays
				 // empty.
				 ret = MiniAF.getCarrierName().substring(3);
			}catch (Exception e) {
			}
				
		}
		
		return ret;
	}
	
	static String GetCachePath()
	{
		return Utils.getContext().getFilesDir().getAbsolutePath();
	}
	
	static boolean HasInternetConnection()
	{
		// Any exception is reported as false.
		try
		{
			ConnectivityManager conn_mgr = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network_info = conn_mgr.getActiveNetworkInfo();

			if ( (network_info != null) && network_info.isConnected() )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(Exception e){}
		
		return false;
	}
	
	static boolean IsDeviceRooted()
	{
		boolean ret = false;
		
		// The do-while(false) body runs once and lets each check exit early with break as soon as
		// one root hint is found.
		do
		{
			String buildTags = Build.TAGS;
			if(buildTags != null && buildTags.contains("test-keys"))
			{
				ret = true;
				break;
			}
			
			try
			{
				File file = new File("/system/app/Superuser.apk");
				if(file.exists())
				{
					ret = true;
					break;
				}
			}
			catch(Exception e){}
		}while(false);
		
		return ret;
	}
	
	static float GetScreenXDPI()
	{
		return GetDisplayMetrics().xdpi;
	}
	
	static float GetScreenYDPI()
	{
		return GetDisplayMetrics().ydpi;
	}
	
	static float GetDIPScaleFactor()
	{
		// DENSITY_DEFAULT is 160, so a 480 dpi screen gives 160/480 ≈ 0.333 and a 160 dpi screen
		// gives 1.0.
		return (float) DisplayMetrics.DENSITY_DEFAULT / GetDisplayMetrics().densityDpi;
	}

	static float GetLogicalDensity()
	{
		DisplayMetrics metrics = GetDisplayMetrics();
		float density = 0.0f;

		// From Android N on, the density comes from xdpi instead, so xdpi 320 gives 2.0. Older
		// versions use the system's own density value.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) 
			density = metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
		else
			density = metrics.density;

		return density;
	}

	static int GetOrientation()
	{
		WindowManager windowManager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		int rotation = display.getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int width = dm.widthPixels;  
		int height = dm.heightPixels;

		// The natural orientation is inferred from the current rotation and the pixel size. A
		// display taller than wide at 0 or 180 degrees, or wider than tall at 90 or 270, is
		// naturally portrait. For example, rotation 90 with 2340x1080 takes the first branch and
		// maps to LANDSCAPE.
		int orientation;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
			switch(rotation) {
			case Surface.ROTATION_0: orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
			case Surface.ROTATION_90: orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
			case Surface.ROTATION_180: orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; break;
			case Surface.ROTATION_270: orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; break;
			default:      orientation =  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;              
			}
		}
		// if the device's natural orientation is landscape or if the device
		// is square:
		else {
			switch(rotation) {
			case Surface.ROTATION_0: orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
			case Surface.ROTATION_90: orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
			case Surface.ROTATION_180: orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; break;
			case Surface.ROTATION_270: orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; break;
			default:      orientation =  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;              
			}
		}

		// Collapses the four activity orientations to 1 for either portrait and 2 for either
		// landscape; in the example above, the result is 2.
		int ret = 2;
		switch(orientation)
		{
		case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
		case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
			ret = 1;
			break;
		case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
		case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
		default:
			ret = 2;
			break;
		}

		return ret;
	}
	
	static int GetSoundVolume()
	{
		AudioManager audioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Guards the division below. The result is a 0 to 100 percentage truncated by integer
		// division; for example, volume 7 of a maximum of 15 gives 700/15 = 46.
		if( maxVolume == 0 ) return 0;
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*100/maxVolume;
	}
	
	static void PauseUserMusic()
	{
		 // Broadcasts a pause command for this action string; no result is checked.
		 Intent i = new Intent("com.android.music.musicservicecommand");
		 i.putExtra("command", "pause");
		 Utils.getContext().sendBroadcast(i);
	}

	static String[] GetChildDirectories(String sDirectory)
	{
		// list() returns null for a missing path or a plain file. That null is turned into an
		// empty array, so the method returns an empty array rather than null.
		String[] dirs = new File(sDirectory).list();
		if (dirs == null) dirs = new String[0];
		List<String> directories = new ArrayList<String>();
		for (int i = 0; i < dirs.length; ++i)
		{
			// The listed names are relative to sDirectory, so each one is joined back onto it
			// before the directory check.
			File dir = new File(sDirectory + "/" + dirs[i]);
			if (dir.isDirectory())
			{
				directories.add(dirs[i]);
			}
		}
		return directories.toArray(new String[directories.size()]);
	}
	
	static void CreateDirectory(String directory)
	{
		File f = new File(directory);
		if(!f.exists())
		{
			// mkdirs also creates any missing parent directories; its return value is not checked.
			f.mkdirs();
		}
	}
	
	static void DeleteDirectory(String directory)
	{
		RemoveDirectoryRecursive(new File(directory));
	}
	
	// don't call this directly, call DeleteDirectory(dirPath) instead.
	private static void RemoveDirectoryRecursive(File dir)
	{
		try
		{
			// Children are removed first because File.delete only removes a directory once it is
			// empty.
			if(dir.isDirectory())
			{
				String[] children = dir.list();
				if(children != null)
				{
					for (int i = 0; i < children.length; i++)
					{
						RemoveDirectoryRecursive(new File(dir, children[i]));
					}
				}
			}
			
			// DO THE DELETION!
			File to = new File(dir.getAbsolutePath() + System.currentTimeMillis());
			// Renames the entry to its absolute path with the current millisecond count appended,
			// then deletes it under the new name. Any exception is swallowed.
			dir.renameTo(to);
			to.delete();
		}
		catch(Exception e){}
	}

	static String[] GetFiles(String directory)
	{
		String[] files = new File(directory).list();
		if (files == null) files = new String[0];
		List<String> fileList = new ArrayList<String>();
		for (int i = 0; i < files.length; ++i)
		{
			File file = new File(directory + "/" + files[i]);
			if (!file.isDirectory()) fileList.add(files[i]);
		}
		return fileList.toArray(new String[fileList.size()]);
	}

	static void RemoveFile(String filePath)
	{
		try
		{
			File toBeDeleted = new File(filePath);
			// Directories are left untouched here; DeleteDirectory handles those.
			if(toBeDeleted.isDirectory() == false)
			{
				File to = new File(toBeDeleted.getAbsolutePath() + System.currentTimeMillis());
				toBeDeleted.renameTo(to);
				to.delete();
			}
		}
		catch(Exception e){}
	}

	static void SaveScreenshot(String pixelData)
	{
		try
		{
			// The decoded bytes are written as-is under a .png name; nothing here checks that they
			// form an image.
			byte[] byteArray = Base64.decode(pixelData, Base64.DEFAULT);
			long timeStamp = System.currentTimeMillis();
			// The millisecond timestamp gives each call its own name, such as GLCode_<millis>.png.
			String filename = "GLCode_" + timeStamp + ".png";
			File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filename);
			try (FileOutputStream output = new FileOutputStream(imageFile))
			{
				output.write(byteArray);
			}

			// The media-scan broadcast asks the system to index the new file so gallery apps can
			// list it.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(imageFile);
			intent.setData(contentUri);
			Utils.getContext().sendBroadcast(intent);
		}
		catch (Exception e)
		{

		}
	}
	
	/**
	 * Reads the default display's metrics on each call, with nothing cached, so a rotation shows
	 * up on the next call.
	 */
	@SuppressWarnings("deprecation")
	private static DisplayMetrics GetDisplayMetrics()
	{
		WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); 
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics;
	}
	
	static float GetUsedMemory()
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    ActivityManager aMgr = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
	    aMgr.getMemoryInfo(mi);

	    float ret = 0.0f;

	    // totalMem is only read from Jelly Bean upward; older versions return 0.0f. The long byte
	    // counts are converted to float, so very large values lose low-order precision.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	    {
	    	ret = mi.totalMem - mi.availMem;
	    }

	    return ret;
	}

	static float GetTotalMemory()
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    ActivityManager aMgr = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
	    aMgr.getMemoryInfo(mi);

	    float ret = 0.0f;

	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	    {
	    	ret = mi.totalMem;
	    }

	    return ret;
	}

	/**
	 * Written by the main-thread runnable in GetUserAgent and null until that runnable has run.
	 */
	static String userAgent;
	static boolean userAgentAvailable;
	
	public static String GetUserAgent()
	{
		// WebView has to be created on the main thread, so the lookup is passed to
		// Utils.RunOnMainThread. The method then returns whatever userAgent holds at that moment.
		Utils.RunOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				WebView webView = new WebView(Utils.getContext());
				userAgent = webView.getSettings().getUserAgentString();
			}
		});
				
		return userAgent;
	}
}
