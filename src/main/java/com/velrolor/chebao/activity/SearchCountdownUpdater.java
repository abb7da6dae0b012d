/*
 * Runnable that shows the seconds left in a find-car run. It reposts itself each second through
 * its Handler until ten seconds have passed since the stored start time.
 */
package com.velrolor.chebao.activity;

import android.os.Handler;
import android.view.View;

import com.velrolor.chebao.util.AppPreferences;

final class SearchCountdownUpdater implements Runnable {
    
    final RemoteActivity activity;
    private final Handler handler;
    
    SearchCountdownUpdater(RemoteActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A destroyed screen is neither updated nor counted down any more.
        if (activity.isDestroyed()) {
            return;
        }
        long findCarTime = AppPreferences.getFindCarTime();
        long intervalTime = System.currentTimeMillis() - findCarTime;
        if (intervalTime < 10000L) {
            // Integer division rounds the elapsed time down: 3500 ms elapsed gives 10 - 3 = 7
            // seconds.
            activity.findingCarText.setText((10 - intervalTime / 1000) + "秒");
            activity.findingCarText.setVisibility(View.VISIBLE);
            handler.postDelayed(this, 1000L);
        } else {
            // Clearing the stored time to 0 lets FindCarTask record a new start on the next
            // successful request.
            AppPreferences.setFindCarTime(0);
            activity.findingCarText.setVisibility(View.GONE);
        }
    }
}
