/*
 * Handles the on/off callback from a control switch on the account settings screen. When the state
 * is true, AccountInfoTask runs at once. When it is false, the user is first asked for a password
 * through a PasswordDialog, and the answer goes to a LoginPasswordCallback that wraps this
 * listener.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.ControlCallback;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;

final class AccountSettingsSwitchListener implements
		ControlCallback {
	final AccountInfoSettingActivity activity;

	AccountSettingsSwitchListener(AccountInfoSettingActivity accountInfoSettingActivity) {
		this.activity = accountInfoSettingActivity;
	}

	/**
	 * true 时直接执行任务，否则先弹出控制密码输入框
	 */
	@Override
	public void onToggle(boolean state) {
		if (state) {
			new AccountInfoTask(this,activity).execute();
		}else{
			PasswordDialog pwDialog = new PasswordDialog(
					activity, "\u8bf7\u8f93\u5165\u63a7\u5236\u5bc6\u7801",new LoginPasswordCallback(this));
			pwDialog.show();
		}
	}
}
