package com.velrolor.chebao.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velrolor.chebao.R;

import java.util.Timer;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        Timer timer = new Timer();
        // WelcomeTimerTask runs once after 1000 ms on the Timer's own background thread, not on
        // the UI thread.
        timer.schedule(new WelcomeTimerTask(this), 1000);
    }
}
