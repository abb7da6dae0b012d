/*
 * Unit tests for BaseActivity alone, under a plain Application: handleTimeoutError returns true
 * and toasts only for connect or socket timeouts, and the exit broadcast finishes the screen.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.velrolor.chebao.bean.Result;

import org.apache.http.conn.ConnectTimeoutException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets a freshly set-up
     * activity.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    private static Result failedWith(Exception e) {
        Result result = new Result();
        result.setError(e);
        return result;
    }

    @Test
    public void connectAndReadTimeoutsAreShownAndStopTheTask() {
        assertTrue(activity.handleTimeoutError(failedWith(new ConnectTimeoutException())));
        assertEquals("网络连接超时，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.handleTimeoutError(failedWith(new SocketTimeoutException())));
        // Both timeout kinds toast, so two toasts have been shown.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void otherResultsAreLeftToTheTask() {
        // Any other error, or a success, returns false so that the calling task handles it, and no
        // toast appears.
        assertFalse(activity.handleTimeoutError(failedWith(new IOException("refused"))));
        Result ok = new Result();
        ok.setSuccess();
        assertFalse(activity.handleTimeoutError(ok));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void exitBroadcastFinishesTheScreen() {
        activity.sendBroadcast(new Intent("com.velrolor.chebao.exitapp"));
        // The receiver runs on the main looper, so the looper must be idled before the finishing
        // can be seen.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
