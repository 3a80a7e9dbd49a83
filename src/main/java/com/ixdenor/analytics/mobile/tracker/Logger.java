/*
 * Sends formatted lines to the Android log only when flags on the MoatConfig singleton allow it,
 * prefixing each with the target object's hashCode so entries from one object can be matched.
 */
package com.ixdenor.analytics.mobile.tracker;

import android.util.Log;

class Logger {
    static void logMessage(int priority, String tag, Object target, String debugMessage) {
        if (MoatConfig.getInstance().isLoggingEnabled())
            Log.println(priority, tag, String.format("id = %s, message = %s", target.hashCode(), debugMessage));
    }

    static void logError(String tag, Object target, String debugMessage, Throwable throwable) {
        if (MoatConfig.getInstance().isLoggingEnabled())
            Log.e(tag, String.format("id = %s, message = %s", target.hashCode(), debugMessage), throwable);
    }

    /**
     * Writes the same line as logMessage but checks the separate debug flag, so debug output can
     * be off while ordinary logging stays on.
     */
    static void logDebug(int priority, String tag, Object target, String debugMessage) {
        if (MoatConfig.getInstance().isDebugLoggingEnabled())
            Log.println(priority, tag, String.format("id = %s, message = %s", target.hashCode(), debugMessage));
    }
}
