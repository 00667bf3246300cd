// Stand-in for net.valvinex.common.internal.logger.ASLogger, the log of the maker's consent
// library (not served by any registry): writes errors to the Android log.
package net.valvinex.common.internal.logger;

import android.util.Log;

public final class ASLogger {
    public static final String TAG = "ASLogger";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
