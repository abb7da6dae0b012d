/*
 * Confirm-dialog listener for restarting the car's hardware. Confirming starts a
 * RestartHardwareTask that holds the dialog so it can close it on success; cancelling just
 * dismisses the dialog.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.dialog.ConfirmDialog;
import com.velrolor.chebao.dialog.ConfirmListener;

final class RestartHardwareListener implements ConfirmListener {
    final CarInfoSettingActivity activity;
	private final ConfirmDialog dialog;
    
    RestartHardwareListener(CarInfoSettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        new RestartHardwareTask(this, activity, dialog).execute();
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
    }
}
