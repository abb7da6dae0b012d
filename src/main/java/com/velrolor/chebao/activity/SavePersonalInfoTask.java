/*
 * Saves the profile fields shown on a PersonalInfoSettingActivity for the given user's phone
 * number, then toasts success or failure. The name, licence and address texts are sent as typed,
 * and sex is sent as "1" when the male button is checked and "0" otherwise.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.util.LogUtils;

/**
 *
 * 保存用户信息
 */
final class SavePersonalInfoTask extends BaseAsyncTask {
	final PersonalInfoSettingActivity activity;
	private final User user;

	SavePersonalInfoTask(PersonalInfoSettingActivity activity, Context context,
			User user) {
		super(context);
		this.activity = activity;
		this.user = user;
	}

	private Boolean savePersonalInfo() {
		UserCarApi api = new UserCarApi();
		try {
			// A null user, a thrown save or a false reply all lead to the failure toast.
			if (user != null) {
				String nickName = activity.nameInput.getText().toString();
				String sex = activity.maleButton.isChecked() ? "1" : "0";
				String licence = activity.licenseInput.getText().toString();
				String address = activity.addressInput.getText().toString();
				return api.saveUser(user.getPhoneNum(), nickName, sex, licence,
						address);
			}
		} catch (Exception e) {
			LogUtils.error(PersonalInfoSettingActivity.class.getSimpleName(),
					e.getMessage());
		}
		return false;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return savePersonalInfo();
	}

	protected void onPostExecute(Object result) {
		Boolean isSuccess = (Boolean) result;
		super.onPostExecute(isSuccess);
		if (isSuccess) {
			Toast.makeText(activity, "个人信息修改成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "个人信息修改失败", Toast.LENGTH_LONG).show();
		}
	}
}
