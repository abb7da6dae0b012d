/*
 * Thin wrappers over android.util.Log at four levels. String.valueOf makes a null message log as
 * the text "null".
 */
package com.velrolor.chebao.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
