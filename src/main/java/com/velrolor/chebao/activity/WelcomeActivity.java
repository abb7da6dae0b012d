/*
 * Splash screen that shows a layout and schedules a WelcomeTimerTask, given this activity, to run
 * once after 1000 ms on the Timer's own thread.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velrolor.chebao.R;

import java.util.Timer;

public class WelcomeActivity extends Activity {

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        timer = new Timer();
        timer.schedule(new WelcomeTimerTask(this), 1000);
    }

    /** Ends the Timer's thread once the screen is gone. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the task has not run yet, cancel discards it.
        timer.cancel();
    }
}
