/*
 * Runs comfortState.refreshSwitches on its first argument in the background. If the returned text
 * is not blank, the Result is marked successful. onPostExecute then does nothing more when
 * handleTimeoutError reports true. Otherwise it calls refreshSwitchTexts, but only for a state-1
 * result.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;

import org.apache.commons.lang3.StringUtils;

final class FieldValidationTask extends BaseAsyncTask {
	final ComfortableActivity activity;
	public FieldValidationTask(ComfortableActivity comfortableActivity, Context context) {
		super(context);
		this.activity = comfortableActivity;
	}

	/**
	 * 进行车联网接口调用，并Result对象中进行结果描述
	 */
	@Override
	protected Object doInBackground(Object... urls) {
		// The cast needs the execute arguments to arrive as a String array. It sits outside the
		// try, so a failed cast is not turned into an error Result.
		return loadSwitchStates((String[]) urls);
	}

	/**
	 * 用第一个参数刷新开关状态，返回内容不为空时在Result对象中标记成功
	 */
	private Result loadSwitchStates(String... params) {
		Result result = new Result();
		try {
			// An empty argument array throws here, and the exception is caught and recorded
			// through setError.
			String carSettingMessage = params[0];
			String switchState = activity.comfortState.refreshSwitches(carSettingMessage);
			
			// A blank refresh result leaves the state unset, so refreshSwitchTexts is skipped.
			if (StringUtils.isNotBlank(switchState)) {
				result.setSuccess();
			}

		} catch (Exception ex) {
			result.setError(ex);
		}
		return result;
	}

	/**
	 * 更新界面上的信息，将界面上的相应信息进行更新，相应提示信息可能需要设置提示。
	 */
	@Override
	protected void onPostExecute(Object resultObj) {
		Result result = (Result) resultObj;
		super.onPostExecute(result);
		if (activity.handleTimeoutError(result)) {
			return;
		}
		if (result.getState() == 1) {

			ComfortableActivity.refreshSwitchTexts(activity);
		}
	}

}
