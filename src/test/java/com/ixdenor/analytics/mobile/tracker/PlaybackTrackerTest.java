package com.ixdenor.analytics.mobile.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives PlaybackTracker through a scripted player on the main looper and checks the events it
 * logs under the tracker's tag. Each playTo sets the position and advances the looper by 200 ms so
 * the tracker's polling can run. events() cuts each log line down to its JSON event and drops the
 * volume field, because that value depends on the device volume. The tests cover a full run to the
 * end, an early stop, and a player whose position drops to -1.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTrackerTest {

    // A tracker over a player whose position and state the test scripts
    static class ScriptedTracker extends PlaybackTracker<Object> {
        /**
         * The tracker reads position and playing back on each poll, and getDuration always returns
         * 10000.
         */
        int position = 0;
        boolean playing = true;

        ScriptedTracker() {
            super("ScriptedTracker");
        }

        @Override
        protected Integer getPosition() {
            return position;
        }

        @Override
        protected boolean isPlaying() {
            return playing;
        }

        @Override
        protected Integer getDuration() {
            return 10000;
        }
    }

    final Object player = new Object();
    ScriptedTracker tracker = new ScriptedTracker();
    AudioManager audio;

    @Before
    public void startTracking() {
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starts at half volume so that setting it to zero later counts as a change.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        tracker.startTracking(new HashMap<String, String>(), player, new View(RuntimeEnvironment.getApplication()));
    }

    void playTo(int position) {
        tracker.position = position;
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    static List<String> events() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScriptedTracker"))
            events.add(item.msg.substring(item.msg.indexOf("message = ") + 10).replaceAll(",\"volume\":[0-9.]+", ""));
        return events;
    }

    @Test
    public void playbackToTheEndReportsEachStepOnceThenCompletes() {
        playTo(1000);
        playTo(2600);
        // 2800 adds nothing, because the first quartile of 10000 (2500) was already reported at
        // 2600.
        playTo(2800);
        // Pausing at 3000 and then resuming at the same position gives a paused event and a
        // playing event, both at 3000.
        tracker.playing = false;
        playTo(3000);
        tracker.playing = true;
        playTo(3000);
        playTo(5100);
        // The volume drops to zero before the next poll, so the volume change is reported at 5300.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        playTo(5300);
        playTo(7600);
        playTo(9900);
        // Completion was already reported at 9900, so stopping adds no stopped event, and the poll
        // at 9950 adds nothing.
        tracker.stopTracking();
        playTo(9950);

        assertEquals(Arrays.asList("{\"type\":\"AD_EVT_START\",\"position\":1000}",
                "{\"type\":\"AD_EVT_FIRST_QUARTILE\",\"position\":2600}",
                "{\"type\":\"AD_EVT_PAUSED\",\"position\":3000}",
                "{\"type\":\"AD_EVT_PLAYING\",\"position\":3000}",
                "{\"type\":\"AD_EVT_MID_POINT\",\"position\":5100}",
                "{\"type\":\"AD_EVT_VOLUME_CHANGE\",\"position\":5300}",
                "{\"type\":\"AD_EVT_THIRD_QUARTILE\",\"position\":7600}",
                "{\"type\":\"AD_EVT_COMPLETE\",\"position\":9900}"), events());
    }

    @Test
    public void stoppedBeforeTheEndReportsStoppedAndPollingEnds() {
        playTo(1000);
        playTo(4000);
        // Stopping at 4000, before the end, reports stopped at that position; the poll after it
        // adds nothing, which shows that polling has ended.
        tracker.stopTracking();
        tracker.playing = false;
        playTo(4000);

        assertEquals(Arrays.asList("{\"type\":\"AD_EVT_START\",\"position\":1000}",
                "{\"type\":\"AD_EVT_FIRST_QUARTILE\",\"position\":4000}",
                "{\"type\":\"AD_EVT_STOPPED\",\"position\":4000}"), events());
    }

    @Test
    public void playerThatLosesItsPositionEndsPolling() {
        playTo(1000);
        // A position of -1 ends polling, so the jump to 6000, past the midpoint, is never
        // reported.
        playTo(-1);
        playTo(6000);

        assertEquals(Arrays.asList("{\"type\":\"AD_EVT_START\",\"position\":1000}"), events());
    }
}
