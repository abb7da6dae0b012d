/*
 * Handles the forced-logout dialog, whichever button is pressed, by stopping the push service,
 * clearing the session and wiping app data.
 */
package com.velrolor.chebao.reveiver;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.android.pushservice.PushManager;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.AppDataCleaner;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private final Context context;
    final OfflineReceiver receiver;

    ExitDialogListener(OfflineReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PushManager.stopWork(context);
        AccountApi.clearSession();
        AppDataCleaner.clean();
        // Ends the process, so it must come after all the cleanup calls.
        System.exit(0);
    }
}
