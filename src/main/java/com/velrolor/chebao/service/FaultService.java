/*
 * Fetches fault records for a VIN. It posts a UTF-8 form, reads the whole body as a string, and
 * parses it with Gson into a generic map using FaultTypeToken. The arrays under the reply keys
 * "201" and "202" are converted into two FaultInfo lists. These lists are returned under
 * FAULT_201_INFO and FAULT_202_INFO.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.bean.FaultInfo;
import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class FaultService {

	/**
	 * Throws a RuntimeException on any status other than 200. Otherwise the returned map always
	 * holds both keys, and either list may be empty.
	 */
	public final Map<String, List<FaultInfo>> queryFaults(String vin) throws IOException {
		BasicNameValuePair vinNvp = new BasicNameValuePair("vin", vin);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinNvp);
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity encodedForm = new UrlEncodedFormEntity(params, "UTF-8");
		HttpPost queryFaults = new HttpPost("https://service.example:8443/csystem/user/fault!list.action");
		queryFaults.setEntity(encodedForm);

		HttpResponse response = httpHelper.execute(queryFaults);
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new RuntimeException("查询故障提醒信息失败");
		}
		HttpEntity entity = response.getEntity();
		// The body is read into a string before the entity is consumed, because consuming it first
		// would leave nothing to read.
		String responseResult = EntityUtils.toString(entity);
		entity.consumeContent();

		Map<String, List<FaultInfo>> queryResult = new HashMap<String, List<FaultInfo>>();
		// The TypeToken subclass keeps the generic type, so Gson yields nested lists and maps,
		// with JSON numbers as Double.
		Map<String, Object> faultResult = JsonUtils.getGson().fromJson(responseResult, new FaultTypeToken(this).getType());
		// 201
		List<Map<String, Object>> result = (List<Map<String, Object>>) faultResult.get("201");
		List<FaultInfo> _201FaultInfos = new ArrayList<FaultInfo>();
		if (result != null && result.size() != 0) {
			for (Map<String, Object> map : result) {
				FaultInfo faultInfo = new FaultInfo();
				// A missing or null field becomes "" instead of null.
				faultInfo.setFaultCode(ObjectUtils.defaultIfNull(map.get("fault_code"), "").toString());
				faultInfo.setFaultLevel(ObjectUtils.defaultIfNull(map.get("fault_level"), "").toString());
				// Unlike the other fields, there is no default here, so String.valueOf turns an
				// absent mileage into the string "null". A JSON number such as 1200 arrives as a
				// Double and becomes "1200.0".
				faultInfo.setMileage(String.valueOf(map.get("mileage")));
				faultInfo.setFaultName(ObjectUtils.defaultIfNull(map.get("fault_name"), "").toString());
				faultInfo.setDescription(ObjectUtils.defaultIfNull(map.get("comment"), "").toString());
				faultInfo.setCreateTime(ObjectUtils.defaultIfNull(map.get("create_time"), "").toString());
				_201FaultInfos.add(faultInfo);
			}
		}
		// The list is stored even when empty, so callers can read it without a null check.
		queryResult.put("FAULT_201_INFO", _201FaultInfos);
		// 202
		result = (List<Map<String, Object>>) faultResult.get("202");
		List<FaultInfo> _202FaultInfos = new ArrayList<FaultInfo>();
		if (result != null && result.size() != 0) {
			for (Map<String, Object> map : result) {
				FaultInfo faultInfo = new FaultInfo();
				// The "202" entries fill only the code and the creation time. The (String) casts
				// require both values to arrive as JSON strings.
				faultInfo.setFaultCode(ObjectUtils.defaultIfNull((String) map.get("fault_code"), "").toString());
				faultInfo.setCreateTime(ObjectUtils.defaultIfNull((String) map.get("create_time"), "").toString());
				_202FaultInfos.add(faultInfo);
			}
		}
		queryResult.put("FAULT_202_INFO", _202FaultInfos);
		return queryResult;
	}
}
