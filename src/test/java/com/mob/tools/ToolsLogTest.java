/*
 * Checks that calling into the ToolsLog singleton leaves untouched the default uncaught-exception
 * handler that was set before it. The test installs an empty handler, triggers ToolsLog, compares
 * the handlers by identity, and restores the previous handler in finally so that later tests keep
 * theirs; the plain Application keeps the app's own startup out.
 */
package com.mob.tools;

import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolsLogTest {

    /** The app's crash handler, installed at start, stays when the tools' logger loads later. */
    @Test
    public void loadingTheLoggerKeepsTheAppsCrashHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler app = (thread, e) -> { };
        Thread.setDefaultUncaughtExceptionHandler(app);
        try {
            ToolsLog.getInstance().printThrowable(new Exception("test"));
            assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
