/*
 * Helpers for Robolectric tests: useCar writes the preferences a login would leave, and drain
 * repeatedly idles the main looper and polls the AsyncTask pool until all work started by a screen
 * has finished, including tasks started from the results of other tasks.
 */
package com.velrolor.chebao;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.JsonUtils;

import java.util.concurrent.ThreadPoolExecutor;

/** Runs the app's background tasks and main-thread messages to the end, as a phone would. */
public final class TestSupport {

    private TestSupport() {
    }

    /** What a login left behind, without the login: the phone as current user and the car by VIN. */
    public static void useCar(String phone, String vin) {
        User user = new User();
        user.setPhoneNum(phone);
        AppPreferences.setCurrentUser(user);
        // The car is parsed from JSON that holds only a vin, so every other CarInfo field keeps
        // its default.
        AppPreferences.setCurrentCar(JsonUtils.fromJson(CarInfo.class, "{\"vin\":\"" + vin + "\"}"));
    }

    /**
     * Waits until no AsyncTask runs or waits and the main looper has nothing due; at most 20 s. A task just
     * handed to a new pool thread does not count as active until that thread runs, so a pool thread that is
     * not parked counts as busy, and the pool must look idle on several checks in a row.
     */
    public static void drain() {
        // The cast gives access to getActiveCount and getQueue; it throws if the executor is of
        // another type.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        // Counts consecutive idle checks; any sign of work resets it, so five quiet passes, about
        // 50 ms of sleeps, are needed before the loop ends.
        int quiet = 0;
        while (quiet < 5) {
            // Delivers posted results first, since onPostExecute may start further tasks.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("background tasks still running after 20 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A task that ended while this thread slept has posted its result: that is not quiet either.
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || poolThreadStarting()
                    || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else {
                quiet++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean poolThreadStarting() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            // Idle pool workers sit parked in WAITING or TIMED_WAITING, so a thread with the
            // AsyncTask name in NEW, RUNNABLE or BLOCKED is either about to take work or is doing
            // it.
            if (thread.getName().startsWith("AsyncTask #")
                    && (state == Thread.State.NEW || state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }
}
