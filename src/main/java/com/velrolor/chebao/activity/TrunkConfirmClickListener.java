/*
 * Click handler that opens a confirmation dialog for starting ventilation (通风). 确认 runs
 * TrunkConfirmDialogListener, which starts a VentilationTask, while 取消 only closes the dialog.
 */
package com.velrolor.chebao.activity;

import android.app.AlertDialog;
import android.view.View;

final class TrunkConfirmClickListener implements View.OnClickListener {
    
    final RemoteActivity activity;
    
    TrunkConfirmClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(activity).setMessage("确定开启通风？")
                .setPositiveButton("确认", new TrunkConfirmDialogListener(this))
                .setNegativeButton("取消", null).show();
    }
}
