/*
 * Turns a broadcast into a blocking alert. The dialog shows the intent's message extra and cannot
 * be dismissed with back. Its only button is handled by ExitDialogListener, which receives this
 * receiver and the context.
 */
package com.velrolor.chebao.reveiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

/**
 * Receives the forced-logout broadcast of OfflinePushProcessor and shows its message with one button,
 * which ends the session and the app (ExitDialogListener).
 */
public class OfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the message extra is missing, getStringExtra returns null and the dialog shows no
        // message text.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(intent.getStringExtra("message"))
                .setCancelable(false)
                .setPositiveButton("确定", new ExitDialogListener(this, context))
                .create();
        // The local broadcast comes with the application context, which has no window of its own.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
}
