package com.velrolor.chebao;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/** Runs the app's background tasks and main-thread messages to the end, as a phone would. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Waits until no AsyncTask runs or waits and the main looper has nothing due; at most 20 s. */
    public static void drain() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("background tasks still running after 20 s");
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
    }
}
