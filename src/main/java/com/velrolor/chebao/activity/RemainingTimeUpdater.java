package com.velrolor.chebao.activity;

import android.os.Handler;
import android.view.View;

import com.velrolor.chebao.util.AppPreferences;

/**
 * Shows the ventilation minutes left and re-posts itself once a minute, while its screen lives,
 * until ten minutes have passed since the stored start time.
 */
final class RemainingTimeUpdater implements Runnable {
    
    final RemoteActivity activity;
    private final Handler handler;
    
    RemainingTimeUpdater(RemoteActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A destroyed screen is neither updated nor counted down any more.
        if (activity.isDestroyed()) {
            return;
        }
        long fanTime = AppPreferences.getFanTime(); // 获取开始通风按钮的时间
        long intervalTime = System.currentTimeMillis() - fanTime;
        if (intervalTime < 600000L) {
            // Integer division rounds elapsed minutes down. For example, 210000 ms elapsed is 3
            // minutes, so the label shows 7 minutes.
            activity.fanText.setText("剩余" + (10 - intervalTime / 1000 / 60) + "分钟");
            activity.fanText.setVisibility(View.VISIBLE);
            handler.postDelayed(this, 60000L);
        } else {
            activity.fanText.setVisibility(View.GONE);
        }
    }
}
