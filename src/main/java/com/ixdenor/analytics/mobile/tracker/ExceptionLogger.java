/*
 * Writes an exception's stack trace to the Android error log when logging is enabled.
 */
package com.ixdenor.analytics.mobile.tracker;

import android.util.Log;

class ExceptionLogger {
    static void logException(final Exception e) {
        if (MoatConfig.getInstance().isLoggingEnabled())
            Log.e("MoatException", Log.getStackTraceString(e));
    }
}
