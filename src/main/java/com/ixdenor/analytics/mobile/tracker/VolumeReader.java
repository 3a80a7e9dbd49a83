package com.ixdenor.analytics.mobile.tracker;

import android.content.Context;
import android.media.AudioManager;

class VolumeReader {
    // Set from the tracked view when tracking starts
    static Context context = null;

    /**
     * Returns the device's media volume as a fraction of its maximum.
     */
    static double getVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return (double) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
