/*
 * Sends switch code 502 to SwitchService, using the value that getToggleValue derives from
 * windowSwitchText. If the service accepts it, the task mirrors that value into comfortState.
 * onPostExecute stops early when handleTimeoutError reports true. Otherwise, on state 1, it
 * relabels windowSwitchText from comfortState, so the label follows the stored state.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.service.SwitchService;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;

import org.apache.commons.lang3.StringUtils;

final class Switch502StatusTask extends BaseAsyncTask {
	final Switch502ClickListener owner;
	Switch502StatusTask(Switch502ClickListener switch502ClickListener, Context context) {
		super(context);
		this.owner = switch502ClickListener;
	}

	/**
	 * 进行车联网接口调用，并Result对象中进行结果描述
	 */
	@Override
	protected Object doInBackground(Object... urls) {
		return sendToggle();
	}
	private Result sendToggle() {
		Result result = new Result();
		try {
			String value = ComfortableActivity.getToggleValue(owner.activity.windowSwitchText);
			boolean accepted = SwitchService.setServiceParam("502", value);
				
			// If the service rejects the value, setSuccess is not called and comfortState keeps
			// its old value.
			if (accepted) {
				result.setSuccess();
				// Only "0" stores false. Any other value, including null, stores true. For
				// example, "1" stores true and the label then takes the true-branch text.
				if (StringUtils.equals(value, "0")) {
					owner.activity.comfortState.setSwitch502(false);
				} else {
					owner.activity.comfortState.setSwitch502(true);
				}
		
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
		if (owner.activity.handleTimeoutError(result)) {
			return;
		} else {
			if (result.getState() == 1) {

				String msg = owner.activity.comfortState.getSwitch502()?"\u5df2\u5f00\u542f":"\u5df2\u5173\u95ed" ;
				owner.activity.windowSwitchText.setText(msg);
			}
		}
	}
}
