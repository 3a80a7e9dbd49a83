/*
 * Tracks video ad playback by polling a player every 200 ms and turning changes in position, play
 * state and volume into ad events. startTracking starts a self-reposting poll that calls
 * updateProgress until it returns false, the player reference is cleared or tracking is stopped,
 * and then calls onPollingEnded. updateProgress and buildJson share lastPosition, duration and
 * state. buildJson fills in missing or negative event positions from that shared state and decides
 * whether a completion event stays a completion or becomes a stop. Subclasses supply position,
 * duration and play state.
 */
package com.ixdenor.analytics.mobile.tracker;

import android.view.View;

import java.util.Map;

import org.json.JSONObject;

abstract class PlaybackTracker<PlayerOrIMAAd> extends BaseTracker<PlayerOrIMAAd> {
    protected enum PlaybackState {
        UNINITIALIZED,
        PAUSED,
        PLAYING,
        STOPPED,
        COMPLETED
    }

    private int maxPosition = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE means not read yet. It is taken from the first poll with a nonzero
     * position and then kept.
     */
    int duration = Integer.MIN_VALUE;
    /**
     * MIN_VALUE until the first poll. buildJson falls back to this value.
     */
    private int lastPosition = Integer.MIN_VALUE;
    /**
     * NaN until the first successful poll, so that poll can never report a volume change.
     */
    private double lastVolume = Double.NaN;
    /**
     * Counts consecutive exceptions in updateProgress and is reset by any successful poll.
     */
    private int errorCount = 0;
    private PlaybackState state = PlaybackState.UNINITIALIZED;

    PlaybackTracker(String tag) {
        super(tag);
    }

    private void scheduleUpdate() {
        // Reposts itself 200 ms after each successful update. Unlike updateProgress, which
        // tolerates up to five failures, any exception thrown here ends polling at once.
        Runnable poll = new Runnable() {
            @Override
            public void run() {
                try {
                    //Retry as long as the attached object has a valid reference, and we can
                    //read the video position properly, up to 5 exceptions
                    if (playerReference.get() == null || isTrackingStopped()) {
                        onPollingEnded();
                        return;
                    }
                    if (!updateProgress()) {
                        onPollingEnded();
                    } else
                        handler.postDelayed(this, 200L);
                } catch (Exception e) {
                    onPollingEnded();
                    ExceptionLogger.logException(e);
                }
            }
        };
        handler.postDelayed(poll, 200L);
    }

    @Override
    protected JSONObject buildJson(final MoatAdEvent event) {
        Integer position;
        // A position supplied by the caller is kept. Otherwise the player is asked, and if that
        // throws, lastPosition is used, which is still MIN_VALUE before the first poll.
        if (!event.position.equals(MoatAdEvent.POSITION_UNAVAILABLE)) {
            position = event.position;
        } else {
            try {
                position = getPosition();
            } catch (Exception e) {
                //Use last known position
                position = lastPosition;
            }
            event.position = position;
        }
        //A negative position, or zero on completion after playback, falls back to the last known position
        if (event.position < 0 || (event.position == 0 && event.eventType == MoatAdEventType.AD_EVT_COMPLETE && lastPosition > 0)) {
            // For example, a completion reporting 0 after the last poll read 14500 is sent with
            // 14500.
            position = lastPosition;
            event.position = position;
        }
        if (event.eventType == MoatAdEventType.AD_EVT_COMPLETE) {
            // If the position or duration is still unknown, or isCompleted rejects them, the event
            // is sent as AD_EVT_STOPPED instead.
            if (position != Integer.MIN_VALUE && duration != Integer.MIN_VALUE && isCompleted(position, duration))
                state = PlaybackState.COMPLETED;
            else {
                state = PlaybackState.STOPPED;
                event.eventType = MoatAdEventType.AD_EVT_STOPPED;
            }
        }
        return super.buildJson(event);
    }

    protected abstract Integer getPosition();

    protected abstract boolean isPlaying();

    protected abstract Integer getDuration();

    @Override
    public boolean startTracking(final Map<String, String> metadata, final PlayerOrIMAAd ad, View view) {
        try {
            // A scheduling failure is only logged, and base tracking still starts.
            scheduleUpdate();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return super.startTracking(metadata, ad, view);
    }

    /**
     * Returns true to keep polling and false to stop it.
     */
    boolean updateProgress() {
        if (playerReference.get() == null || isTrackingStopped())
            return false;
        try {
            int position = getPosition();
            // A switch from a valid position to a negative one ends polling, and lastPosition
            // keeps the last valid value.
            if (lastPosition >= 0 && position < 0) return false;
            lastPosition = position;
            // At position 0 no duration is read and no event is sent.
            if (position == 0) return true;
            int localDuration = getDuration();
            boolean isPlaying = isPlaying();
            double quartile = localDuration / 4.0;
            double movieVolume = VolumeReader.getVolume();
            MoatAdEventType type = null;
            boolean sendEvent = false;
            if (position > maxPosition)
                maxPosition = position;
            if (duration == Integer.MIN_VALUE)
                duration = localDuration;
            if (isPlaying) {
                if (state == PlaybackState.UNINITIALIZED) {
                    state = PlaybackState.PLAYING;
                    type = MoatAdEventType.AD_EVT_START;
                } else if (state == PlaybackState.PAUSED) {
                    state = PlaybackState.PLAYING;
                    type = MoatAdEventType.AD_EVT_PLAYING;
                } else {
                    // With a duration of 20000, quartile is 5000. Position 7000 gives 1-1=0, the
                    // first quartile event. Positions below 5000 give -1 and 20000 gives 3, and
                    // both are ignored.
                    int playQuartile = (int) (Math.floor(position / quartile)) - 1;
                    if (playQuartile > -1 && playQuartile < 3) {
                        type = QUARTILE_EVENTS[playQuartile];
                        // firedEvents makes each quartile event fire once.
                        if (!firedEvents.containsKey(type))
                            firedEvents.put(type, 1);
                        else
                            type = null;
                    }
                }
            } else if (state != PlaybackState.PAUSED) {
                // Only the first non-playing poll sends a pause, and later polls send nothing
                // until playback resumes.
                state = PlaybackState.PAUSED;
                type = MoatAdEventType.AD_EVT_PAUSED;
            }
            if (type != null) sendEvent = true;
            if (!sendEvent) {
                // Volume is checked only when no other event fired this poll. A change from 0.50
                // to 0.56 is reported, but one to 0.53 is not.
                if (!Double.isNaN(lastVolume)) {
                    if (Math.abs(lastVolume - movieVolume) > 0.05) {
                        type = MoatAdEventType.AD_EVT_VOLUME_CHANGE;
                        sendEvent = true;
                    }
                }
            }
            if (sendEvent)
                dispatchEvent(new MoatAdEvent(type, position, movieVolume));
            // Updated on every successful poll, so a volume change hidden by another event is
            // never reported later.
            lastVolume = movieVolume;
            errorCount = 0;
            return true;
        } catch (Exception e) {
            // The first five consecutive failures (errorCount 0 to 4) keep polling, and the sixth
            // stops it.
            return errorCount++ < 5;
        }
    }

    @Override
    public void stopTracking() {
        try {
            dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_COMPLETE));
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
