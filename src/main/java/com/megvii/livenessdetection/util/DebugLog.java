/*
 * Gates Android logcat output behind one static switch that starts off, so nothing is logged until
 * enable() is called. debug and error use the fixed default tag, while logDebug and logError take
 * a caller-supplied tag.
 */
package com.megvii.livenessdetection.util;

import android.util.Log;

final public class DebugLog {
    private static boolean enabled = false;
    private static String defaultTag = "livenessdetection";

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void debug(String msg) {
        logDebug(defaultTag, msg);
    }

    public static void error(String msg) {
        logError(defaultTag, msg);
    }

    public static void logError(String genericTag, String msg) {
        if (enabled) {
            // A null tag falls back to the default tag and a null message is logged as an empty
            // string.
            String tag = (genericTag == null) ? defaultTag : genericTag;
            msg = (msg == null) ? "" : msg;
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String genericTag, String msg) {
        if (enabled) {
            String tag = (genericTag == null) ? defaultTag : genericTag;
            msg = (msg == null) ? "" : msg;
            Log.d(tag, msg);
        }
    }
}
