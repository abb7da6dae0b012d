/*
 * Fetches maintenance status for a VIN. It posts a UTF-8 form, parses the reply as a flat string
 * map using MaintenanceTypeToken, and builds five MaintenanceInfo entries in a fixed order. Each
 * entry reads one key ending in _pct into degree and one ending in _cnt into remain, with type
 * numbered 1 to 5 in that order.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.bean.MaintenanceInfo;
import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class MaintenanceService {

	/**
	 * Throws a RuntimeException on any status other than 200. Otherwise it always returns exactly
	 * five entries, in type order 1 to 5.
	 */
	public final List<MaintenanceInfo> queryMaintenance(String vin) throws IOException {
		BasicNameValuePair vinNvp = new BasicNameValuePair("vin", vin);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinNvp);
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity encodedForm = new UrlEncodedFormEntity(params, "UTF-8");
		HttpPost queryMaintainParam = new HttpPost("https://service.example:8443/csystem/user/maintain!list.action");
		queryMaintainParam.setEntity(encodedForm);

		HttpResponse response = httpHelper.execute(queryMaintainParam);
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new RuntimeException("获取保养信息出错");
		}
		String result = EntityUtils.toString(response.getEntity());

		// Typing the map as Map<String, String> means every value is read as a string and then
		// parsed with Integer.parseInt below.
		Map<String, String> stringStringMap = JsonUtils.getGson().fromJson(result, new MaintenanceTypeToken(this).getType());

		List<MaintenanceInfo> maintenances = new ArrayList<MaintenanceInfo>();
		MaintenanceInfo maint = new MaintenanceInfo();
		maint.setType(1);
		// A missing key falls back to "0". For example, car_check_pct "80" with no car_check_cnt
		// gives degree 80 and remain 0. A present value that is not a whole number, such as "80.5"
		// or "", throws NumberFormatException.
		maint.setDegree(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("car_check_pct"), "0")));
		maint.setRemain(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("car_check_cnt"), "0")));
		maintenances.add(maint);
		maint = new MaintenanceInfo();
		// Type 2 pairs with the engine_oil keys. The type number is the only field that tells the
		// entries apart.
		maint.setType(2);
		maint.setDegree(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("engine_oil_pct"), "0")));
		maint.setRemain(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("engine_oil_cnt"), "0")));
		maintenances.add(maint);
		maint = new MaintenanceInfo();
		maint.setType(3);
		maint.setDegree(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("brake_fluid_pct"), "0")));
		maint.setRemain(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("brake_fluid_cnt"), "0")));
		maintenances.add(maint);
		maint = new MaintenanceInfo();
		maint.setType(4);
		maint.setDegree(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("front_brake_pct"), "0")));
		maint.setRemain(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("front_brake_cnt"), "0")));
		maintenances.add(maint);
		maint = new MaintenanceInfo();
		// Type 5 is the last entry and pairs with the back_brake keys.
		maint.setType(5);
		maint.setDegree(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("back_brake_pct"), "0")));
		maint.setRemain(Integer.parseInt(ObjectUtils.defaultIfNull(stringStringMap.get("back_brake_cnt"), "0")));
		maintenances.add(maint);
		return maintenances;
	}
}
