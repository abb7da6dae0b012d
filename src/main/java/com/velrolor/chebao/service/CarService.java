/*
 * Static helpers for the car stored as current in AppPreferences. getCurrentVin reads the VIN
 * locally. isDeviceOnline posts that VIN as a UTF-8 form and turns the HTTP status code into an
 * online or offline answer.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public final class CarService {
	/**
	 * Returns null when AppPreferences has no current car, rather than throwing.
	 */
	public static String getCurrentVin() {
		CarInfo carInfo = AppPreferences.getCurrentCar();
		return carInfo != null ? carInfo.getVin() : null;
	}

	/**
	 * Status 200 gives true and 417 gives false. Any other status throws a RuntimeException, and
	 * transport failures surface as IOException.
	 */
	public static boolean isDeviceOnline() throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("vin", AppPreferences.getCurrentCar().getVin()));
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity encodedForm = new UrlEncodedFormEntity(params, "UTF-8");
		HttpPost isDeviceOnline = new HttpPost("https://service.example:8443/csystem/user/dservice!state.action");
		isDeviceOnline.setEntity(encodedForm);

		HttpResponse response = null;
		try {
			response = httpHelper.execute(isDeviceOnline);
			if (response.getStatusLine().getStatusCode() == 200) {
				return true;
			}
			if (response.getStatusLine().getStatusCode() == 417) {
				return false;
			}

			throw new RuntimeException("查询设备是否在线发生错误");
		} finally {
			// response stays null only when execute threw. Otherwise the entity is consumed on all
			// three exits, including the throw.
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}
}
