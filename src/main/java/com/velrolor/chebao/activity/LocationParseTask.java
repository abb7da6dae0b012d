/*
 * Fetches the newest location for a VIN through the activity's helper in the background and keeps
 * it in a field. On completion it shows that location on the BaiduMapActivity or toasts the error.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class LocationParseTask extends BaseAsyncTask {

	LocationParseTask(BaiduMapActivity activity, Context context, String vin) {
		super(context);
		this.activity = activity;
		this.vin = vin;
	}

	/**
	 * The location field carries the result from this step to onPostExecute, which reads it. On
	 * failure the field keeps its previous value and the Result carries the error.
	 */
	private Result parseCoordinate() {
		Result result = new Result();
		try {
			location = activity.helper.getNewestLocation(vin);
			result.setSuccess();
		} catch (Exception e) {
			result.setError(e);
			LogUtils.error(BaiduMapActivity.TAG, e.getMessage());
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object obj[]) {
		return parseCoordinate();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Result result = (Result) obj;
		super.onPostExecute(result);
		// Timeout handling comes first. State 1 means success and shows the location; any other
		// state shows the error as a short toast.
		if (!activity.handleTimeoutError(result)) {
			if (result.getState() == 1) {
				BaiduMapActivity.showLocation(activity, location);
			} else {
				Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	final BaiduMapActivity activity;
	private final String vin;
	private LatLng location;
}
