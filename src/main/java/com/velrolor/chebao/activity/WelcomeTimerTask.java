/*
 * When the timer fires, opens the index screen and finishes the welcome screen, so pressing back
 * does not return to it.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;

import java.util.TimerTask;

final class WelcomeTimerTask extends TimerTask {
    WelcomeTimerTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, IndexActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    final WelcomeActivity activity;
}
