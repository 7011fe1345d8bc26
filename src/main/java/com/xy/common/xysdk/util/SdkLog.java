/*
 * Logcat wrappers that write only while enabled is true. The one-argument forms use the tag
 * "XYSDK", and the two-argument forms take the caller's tag.
 */
package com.xy.common.xysdk.util;

import android.util.Log;

public class SdkLog {
    /**
     * False by default, so nothing is logged until some code sets it.
     */
    public static boolean enabled;

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i("XYSDK", msg);
        }
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d("XYSDK", msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e("XYSDK", msg);
        }
    }

    public static void log(String msg) {
        logInfo(msg);
    }

    public static void debug(String msg) {
        logDebug(msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
