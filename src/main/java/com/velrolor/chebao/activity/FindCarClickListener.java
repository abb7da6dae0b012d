/*
 * Click handler for the find-car button: it opens a confirmation dialog unless a find-car run
 * started less than ten seconds ago, judged from the start time stored in AppPreferences.
 */
package com.velrolor.chebao.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.util.AppPreferences;

final class FindCarClickListener implements View.OnClickListener {

    final RemoteActivity activity;

    FindCarClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        long findCarTime = AppPreferences.getFindCarTime(); // 获取上次开启寻车按钮的时间
        long intervalTime = System.currentTimeMillis() - findCarTime;
        // Within 10000 ms of the stored start only a toast is shown; a stored time of 0 gives a
        // huge interval, so the dialog appears.
        if (intervalTime < 10000L) {
            Toast.makeText(activity, "正在寻车", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("确定开启寻车？")
                    .setPositiveButton("确认", new FindCarDialogListener(this))
                    .setNegativeButton("取消", null).show();
        }
    }

}
