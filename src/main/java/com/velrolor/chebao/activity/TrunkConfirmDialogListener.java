/*
 * Confirm-button handler of the ventilation dialog: it launches a VentilationTask on the remote
 * screen, reached through the TrunkConfirmClickListener that opened the dialog.
 */
package com.velrolor.chebao.activity;

import android.content.DialogInterface;

final class TrunkConfirmDialogListener implements DialogInterface.OnClickListener {

    final TrunkConfirmClickListener listener;
    
    TrunkConfirmDialogListener(TrunkConfirmClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new VentilationTask(this, listener.activity).execute(new String[0]);
    }
}
