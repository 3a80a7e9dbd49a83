package com.ixdenor.analytics.mobile.tracker;

import android.util.Log;

/**
 * The tracker's settings. Logging follows the platform's log level for the "Moat" tag.
 */
class MoatConfig {
    enum SwitchState {
        ON,
        OFF
    }

    private static final String TAG = "Moat";
    private static final MoatConfig instance = new MoatConfig();

    static MoatConfig getInstance() {
        return instance;
    }

    boolean isLoggingEnabled() {
        return Log.isLoggable(TAG, Log.INFO);
    }

    boolean isDebugLoggingEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
