/*
 * Checks network availability against the application context when run. It shows a toast on the
 * index activity only when there is no network; it stays silent otherwise.
 */
package com.velrolor.chebao.activity;

import android.widget.Toast;

import com.velrolor.chebao.AppContext;
import com.velrolor.chebao.util.NetworkUtils;

final class NetworkCheckRunnable implements Runnable {

    private final IndexActivity activity;

    NetworkCheckRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        /* 检测连接 */
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            Toast.makeText(activity, "当前网络不可用", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
