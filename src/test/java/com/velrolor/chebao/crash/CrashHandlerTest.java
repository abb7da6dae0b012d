/*
 * Checks the CrashHandler that the application installs as the default uncaught-exception handler:
 * on a crash it starts BLEService again and then passes the throwable to the handler it replaced.
 * The replaced handler is read and swapped through the private defaultHandler field by reflection.
 * It is restored in finally so later tests keep the real chain.
 */
package com.velrolor.chebao.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.velrolor.chebao.common.bluetooth.BLEService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** The app installs the handler at start; a crash starts BLEService again and reaches the previous handler. */
    @Test
    public void aCrashRestartsTheBleServiceAndReachesThePreviousHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        Object previous = ReflectionHelpers.getField(handler, "defaultHandler");
        final Throwable[] seen = new Throwable[1];
        // A recording previous handler: the real one may end the process.
        ReflectionHelpers.setField(handler, "defaultHandler", (Thread.UncaughtExceptionHandler) (t, e) -> seen[0] = e);
        try {
            // Cleared first, so that getNextStartedService returns the start this crash causes and
            // not one from app start-up.
            shadowOf(app).clearStartedServices();
            RuntimeException crash = new RuntimeException("crash");
            handler.uncaughtException(Thread.currentThread(), crash);
            assertEquals(BLEService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertSame(crash, seen[0]);

            // The same on a plain worker thread, which has no Looper.
            RuntimeException workerCrash = new RuntimeException("worker crash");
            Thread worker = new Thread(() -> {
                throw workerCrash;
            });
            // A thread with no handler of its own sends its uncaught exception to the default
            // handler, so CrashHandler runs on the worker; join waits until it has finished.
            worker.start();
            worker.join();
            assertEquals(BLEService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertSame(workerCrash, seen[0]);
        } finally {
            ReflectionHelpers.setField(handler, "defaultHandler", previous);
        }
    }
}
