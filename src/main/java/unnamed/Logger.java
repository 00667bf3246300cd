/*
 * Thin static wrappers over android.util.Log. The one-argument forms use the fixed tag, and the
 * two-argument forms take the caller's tag.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: every call writes one line to logcat.
 */
public class Logger {
    public static final String TAG = "SaveVideos";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        // The only method that logs at info level; all the others log at debug.
        Log.i(tag, message);
    }

    public static void print(String message) {
        Log.d(TAG, message);
    }
}
