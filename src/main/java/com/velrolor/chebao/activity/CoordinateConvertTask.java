/*
 * Runs as a BaseAsyncTask for BaiduMarkersActivity. The background step fills the activity's
 * trackPoints and wraps the outcome in a Result. The completion step lets the activity handle
 * timeouts first, then draws the track or shows the error.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Loads recent locations for the VIN, converts each from GPS coordinates and appends the
 * result to trackPoints.
 */
final class CoordinateConvertTask extends BaseAsyncTask {

	CoordinateConvertTask(BaiduMarkersActivity activity, Context context, String vin) {
		super(context);
		this.activity = activity;
		this.vin = vin;
	}

	/**
	 * Any exception ends the loop, marks the Result as failed and logs the message. Points
	 * converted before the failure stay in trackPoints.
	 */
	private Result convertCoordinates() {
		Result result = new Result();
		try {
			List recentLocations = activity.helper.getRecentLocations(vin);
			CoordinateConverter coordinateconverter = new CoordinateConverter();
			// The source type is set once. Each point then gets coord followed by convert on the
			// same converter, so the two calls must stay paired in that order.
			coordinateconverter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.GPS);
			Iterator iterator = recentLocations.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				LatLng latlng = (LatLng) iterator.next();
				coordinateconverter.coord(latlng);
				LatLng latlng1 = coordinateconverter.convert();
				// trackPoints is not cleared here, so another run appends after the points that
				// are already there.
				activity.trackPoints.add(latlng1);
			} while (true);
			result.setSuccess();
		} catch (Exception e) {
			result.setError(e);
			LogUtils.error(BaiduMarkersActivity.TAG, e.getMessage());
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object obj[]) {
		return convertCoordinates();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Result result = (Result) obj;
		super.onPostExecute(result);
		// State 1 means success and draws the track. Any other state shows the Result's error
		// message as a short toast.
		if (!activity.handleTimeoutError(result)) {
			if (result.getState() == 1) {
				BaiduMarkersActivity.drawTrack(activity);
			} else {
				Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	final BaiduMarkersActivity activity;
	private final String vin;
}
