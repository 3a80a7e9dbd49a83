/*
 * Base for ad trackers. startTracking records the ad weakly and sets the volume reader's context,
 * while dispatchEvent turns each MoatAdEvent into JSON via buildJson, logs it, and marks tracking
 * stopped after a complete or stopped event.
 */
package com.ixdenor.analytics.mobile.tracker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class BaseTracker<PlayerOrIMAAd> {
    static final MoatAdEventType[] QUARTILE_EVENTS = {
            MoatAdEventType.AD_EVT_FIRST_QUARTILE,
            MoatAdEventType.AD_EVT_MID_POINT,
            MoatAdEventType.AD_EVT_THIRD_QUARTILE
    };

    private final String tag;
    /**
     * Held weakly so the tracker does not keep the ad or player alive; it holds nothing until
     * startTracking.
     */
    WeakReference<PlayerOrIMAAd> playerReference = new WeakReference<PlayerOrIMAAd>(null);
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Map<MoatAdEventType, Integer> firedEvents = new HashMap<MoatAdEventType, Integer>();
    private boolean trackingStopped = false;

    BaseTracker(String tag) {
        this.tag = tag;
    }

    boolean isTrackingStopped() {
        return trackingStopped;
    }

    void onPollingEnded() {
        Logger.logDebug(Log.DEBUG, tag, this, "polling ended");
    }

    /**
     * Playback counts as completed once it reached 95% of the duration.
     */
    boolean isCompleted(int position, int duration) {
        // For a 10000 ms duration the threshold is 9500, so position 9500 counts as completed and
        // 9499 does not.
        return position >= duration * 0.95;
    }

    protected JSONObject buildJson(final MoatAdEvent event) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", event.eventType.name());
            json.put("position", event.position);
            // NaN means no volume reading, which the single-argument MoatAdEvent constructor sets,
            // so the key is left out.
            if (!event.volume.isNaN())
                json.put("volume", event.volume);
        } catch (JSONException e) {
            // On failure the partly filled object is still returned.
            ExceptionLogger.logException(e);
        }
        return json;
    }

    public boolean startTracking(final Map<String, String> metadata, final PlayerOrIMAAd ad, View view) {
        playerReference = new WeakReference<PlayerOrIMAAd>(ad);
        // The application context is used so this static field does not hold the view's activity.
        VolumeReader.context = view.getContext().getApplicationContext();
        return true;
    }

    public abstract void stopTracking();

    void dispatchEvent(final MoatAdEvent event) {
        JSONObject json = buildJson(event);
        Logger.logMessage(Log.INFO, tag, this, json.toString());
        if (event.eventType == MoatAdEventType.AD_EVT_COMPLETE || event.eventType == MoatAdEventType.AD_EVT_STOPPED)
            trackingStopped = true;
    }
}
