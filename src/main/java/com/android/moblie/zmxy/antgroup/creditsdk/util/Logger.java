/*
 * Keeps one shared instance whose methods pass each message, by level, to android.util.Log under
 * the caller's tag.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.util;

import android.util.Log;

/**
 * The SDK's debug log, written to logcat. Usage logs that are uploaded go through LogManager.
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void v(String tag, String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(String tag, Throwable throwable) {
        // Passing the throwable as well makes logcat print its stack trace.
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
