/*
 * Watches system settings on the main looper and calls the parent's OnVolumeChanged only when the
 * music stream volume really changes. The constructor registers the observer, and Release
 * unregisters it.
 */
package com.solsatra.PublishingSDK;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

class VolumeObserver extends ContentObserver {
    AndroidAds parent;
    /**
     * The value -1 can never equal a stream volume, so the first onChange always notifies the
     * parent.
     */
    int previousVolume = -1;

    VolumeObserver(AndroidAds parent) {
        super(new Handler(Utils.getContext().getMainLooper()));
        this.parent = parent;
        Utils.getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    int GetSoundVolume() {
        AudioManager audio = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        //Get and check current sound volume
        int volume = GetSoundVolume();

        // Settings changes that are not about volume also trigger onChange, so this check drops
        // them. For example, if the volume was 5 and is still 5, no call is made.
        if (volume != previousVolume) {
            parent.OnVolumeChanged();
            previousVolume = volume;
        }
    }

    void Release() {
        Utils.getContext().getContentResolver().unregisterContentObserver(this);
    }
}
