/*
 * Logs any uncaught throwable with its stack trace under the tag MyUncaughtHandler and does
 * nothing more.
 */
package com.velrolor.chebao.activity;

import android.util.Log;

final class UncaughtLogHandler implements java.lang.Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("MyUncaughtHandler", throwable.getMessage(), throwable);
    }
}
