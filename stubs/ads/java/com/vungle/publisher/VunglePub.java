/*
 * Stand-in for the Vungle SDK (com.vungle.publisher), an ad service SDK that is not rebuilt here.
 * Plain: init succeeds; a load makes the placement playable and tells so; a play starts and ends with a
 * successful view. No network.
 */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final List<VungleAdEventListener> listeners = new ArrayList<VungleAdEventListener>();
    private final Set<String> playablePlacements = new HashSet<String>();
    private final AdConfig globalAdConfig = new AdConfig();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String[] placementReferenceIds, VungleInitListener initListener) {
        initListener.onSuccess();
    }

    public void clearAndSetEventListeners(VungleAdEventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void loadAd(String placementReferenceId) {
        playablePlacements.add(placementReferenceId);
        for (VungleAdEventListener listener : listeners)
            listener.onAdAvailabilityUpdate(placementReferenceId, true);
    }

    public boolean isAdPlayable(String placementReferenceId) {
        return playablePlacements.contains(placementReferenceId);
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void playAd(String placementReferenceId, AdConfig adConfig) {
        playablePlacements.remove(placementReferenceId);
        for (VungleAdEventListener listener : listeners) {
            listener.onAdStart(placementReferenceId);
            listener.onAdEnd(placementReferenceId, true, false);
        }
    }

    // Nothing plays in the background here, so there is nothing to pause
    public void onPause() {
    }

    public void onResume() {
    }
}
