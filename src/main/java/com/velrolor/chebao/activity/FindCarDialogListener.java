/*
 * Confirm-button handler of the find-car dialog: it starts a FindCarTask on the remote screen,
 * reached through the click listener that built the dialog.
 */
package com.velrolor.chebao.activity;

import android.content.DialogInterface;

final class FindCarDialogListener implements DialogInterface.OnClickListener {

    final FindCarClickListener listener;
    
    FindCarDialogListener(FindCarClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new FindCarTask(this, listener.activity).execute(new String[0]);
    }

}
