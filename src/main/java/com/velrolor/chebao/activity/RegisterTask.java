/*
 * Calls the given AccountApi on a background thread and wraps the outcome in a Result. A non-null
 * registered user marks the Result successful, while a BleDataException or any other exception is
 * stored on it and logged under separate tags. AutoLoginTask later reads this task's activity,
 * accountApi and registeredUser fields, so those must stay set once registration succeeds. State 3
 * shows the error message as a toast, and other non-1 states show nothing.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleDataException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.LogUtils;

/**
 * 用户注册
 * Registers the user in the background, stores them as the current user, then starts the login
 * task.
 */
final class RegisterTask extends BaseAsyncTask {
	Activity activity;
	User registeredUser = null;

	AccountApi accountApi;

	public RegisterTask(Activity activity, AccountApi accountApi) {
		super(activity);
		this.activity = activity;
		this.accountApi = accountApi;
	}

	private Result register(User... params) {
		Result result = new Result();
		try {
			// Only params[0] is used; an empty array throws and ends up as an error Result.
			registeredUser = accountApi.register(params[0]);
			if (null != registeredUser) {
				result.setSuccess();
			}
		} catch (BleDataException bde) {
			result.setError(bde);
			LogUtils.error("用户已注册", bde.getMessage());
		} catch (Exception e) {
			result.setError(e);
			LogUtils.error("注册", e.getMessage());
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return register((User[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Result obj = (Result) result;
		super.onPostExecute(obj);

		if (obj.getState() == 1) {
			AppPreferences.setCurrentUser(registeredUser);
			try {
				new AutoLoginTask(this, activity).execute();
			} catch (Exception e) {
				LogUtils.error("RegeditAsyncTask", e.getMessage());
			}
		} else if (obj.getState() == 3) {
			Toast.makeText(activity, obj.getErrMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
