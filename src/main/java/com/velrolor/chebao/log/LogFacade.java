/*
 * Writes severe errors to the Android error log under one fixed tag.
 */
package com.velrolor.chebao.log;

import android.util.Log;

/**
 * 严重错误日志
 */
public final class LogFacade {

    private static final String TAG = "chebao";

    private LogFacade() {
    }

    public static void fatal(String msg, Throwable throwable) {
        // String.valueOf turns a null msg into "null", so Log.e always receives text.
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
