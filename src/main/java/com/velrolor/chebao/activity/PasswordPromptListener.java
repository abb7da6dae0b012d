/*
 * Confirm-dialog listener for the unbind flow. Confirming dismisses the dialog and asks for the
 * control password, which goes to VerifyPasswordCallback; cancelling only dismisses the dialog.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.dialog.ConfirmDialog;
import com.velrolor.chebao.dialog.ConfirmListener;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;

final class PasswordPromptListener implements ConfirmListener {
    final CarInfoSettingActivity activity;
	private final ConfirmDialog dialog;
    
    PasswordPromptListener(CarInfoSettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
        new PasswordDialog(activity, "请输入控制密码",
        		new VerifyPasswordCallback(this)).show();
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
    }
}
