/*
 * Exchanges parameter strings with the setParamToService endpoint and caches nine on/off switches
 * keyed "501" to "509". Both requests use the same format: a RequestUtils.buildRequestParams
 * prefix joined by "&" to a payload, sent as the form field "result" with the user's phone as
 * userId. The static setServiceParam writes one value with the "rps" prefix and never touches the
 * flags. The instance method refreshSwitches queries with "rqp" and updates the flags of that
 * instance from the reply. The getters therefore reflect only the last refresh or setter call on
 * the same object.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.RequestUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class SwitchService {

	/**
	 * All flags start false and stay false until a refresh reply or a setter changes them.
	 */
	private boolean	switch501;
	private boolean	switch502;
	private boolean	switch503;
	private boolean	switch504;
	private boolean	switch505;
	private boolean	switch506;
	private boolean	switch507;
	private boolean	switch508;
	private boolean	switch509;

	/**
	 * 设置远程服务功能某项参数值
	 * @param paramCode 功能ID
	 * @param paramValue 参数值
	 */
	public static boolean setServiceParam(String paramCode, String paramValue) throws IOException {
		StringBuffer sb = new StringBuffer();
		// For example, paramCode "501" with paramValue "1" gives "501=1".
		sb.append(paramCode).append("=").append(paramValue);
		// The prefix and the pair are joined into "<prefix>&501=1".
		final String requestParams = StringUtils.join(new String[] { RequestUtils.buildRequestParams("rps"), sb.toString() }, "&");
		LogUtils.info("requestParams", requestParams);
		BasicNameValuePair result = new BasicNameValuePair("result", requestParams);
		BasicNameValuePair userId = new BasicNameValuePair("userId", AppPreferences.getCurrentUserPhone());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(result);
		params.add(userId);
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity encodedForm = new UrlEncodedFormEntity(params, "UTF-8");
		HttpPost setParamToService = new HttpPost("https://service.example:8443/csystem/user/dservice!setParamToService.action");
		setParamToService.setEntity(encodedForm);

		// The HTTP status is not checked here, so the result depends only on what the body parses
		// to.
		HttpResponse response = httpHelper.execute(setParamToService);
		HttpEntity entity = response.getEntity();
		String responseResult = EntityUtils.toString(entity);
		LogUtils.error("设置舒适功能信息状态", responseResult);

		Map<String, String> map = RequestUtils.parseRequestParams(responseResult);

		// StringUtils.equals is null-safe, so a reply without "ret" gives false. Only the exact
		// string "1" gives true, so "0" or "true" both give false.
		return StringUtils.equals(map.get("ret"), "1");
	}

	/**
	 * params is inserted verbatim after the prefix, so the caller must already join the codes with
	 * "&". The raw reply is returned even when it is blank.
	 */
	public final String refreshSwitches(String params) throws IOException {
		String requestParams = StringUtils.join(new String[] { RequestUtils.buildRequestParams("rqp"), params }, "&");

		LogUtils.info("requestParams", requestParams);
		BasicNameValuePair result = new BasicNameValuePair("result", requestParams);
		BasicNameValuePair userId = new BasicNameValuePair("userId", AppPreferences.getCurrentUserPhone());
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(result);
		param.add(userId);
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity encodedForm = new UrlEncodedFormEntity(param, "UTF-8");
		HttpPost setParamToService = new HttpPost("https://service.example:8443/csystem/user/dservice!setParamToService.action");
		setParamToService.setEntity(encodedForm);
		HttpResponse response = httpHelper.execute(setParamToService);
		HttpEntity entity = response.getEntity();
		String responseResult = EntityUtils.toString(entity);
		LogUtils.info("请求舒适功能信息状态", responseResult);
		// Only switches present in the reply are updated
		if (StringUtils.isNotBlank(responseResult)) {
			Map<String, String> map = RequestUtils.parseRequestParams(responseResult);
			if (map.containsKey("501")) {
				// Only the exact value "1" turns a switch on, and any other value turns it off.
				// For example, a reply parsed to {501="1", 502="0"} sets switch501 true and
				// switch502 false, and leaves 503 to 509 unchanged.
				if (StringUtils.equals(map.get("501"), "1")) {
					switch501 = true;
				} else {
					switch501 = false;
				}
			}
			if (map.containsKey("502")) {
				if (StringUtils.equals(map.get("502"), "1")) {
					switch502 = true;
				} else {
					switch502 = false;
				}
			}
			if (map.containsKey("503")) {
				if (StringUtils.equals(map.get("503"), "1")) {
					switch503 = true;
				} else {
					switch503 = false;
				}
			}
			if (map.containsKey("504")) {
				if (StringUtils.equals(map.get("504"), "1")) {
					switch504 = true;
				} else {
					switch504 = false;
				}
			}
			if (map.containsKey("505")) {
				if (StringUtils.equals(map.get("505"), "1")) {
					switch505 = true;
				} else {
					switch505 = false;
				}
			}
			if (map.containsKey("506")) {
				if (StringUtils.equals(map.get("506"), "1")) {
					switch506 = true;
				} else {
					switch506 = false;
				}
			}
			if (map.containsKey("507")) {
				if (StringUtils.equals(map.get("507"), "1")) {
					switch507 = true;
				} else {
					switch507 = false;
				}
			}
			if (map.containsKey("508")) {
				if (StringUtils.equals(map.get("508"), "1")) {
					switch508 = true;
				} else {
					switch508 = false;
				}
			}
			if (map.containsKey("509")) {
				if (StringUtils.equals(map.get("509"), "1")) {
					switch509 = true;
				} else {
					switch509 = false;
				}
			}

		}
		// Returns the unparsed body so callers can inspect it or log it themselves.
		return responseResult;
	}

	/**
	 * The setters change only the local flag. They send no request, and the next refresh may
	 * overwrite the value.
	 */
	public final void setSwitch501(boolean switch501) {
		this.switch501 = switch501;
	}

	public final boolean getSwitch501() {
		return switch501;
	}

	public final void setSwitch502(boolean switch502) {
		this.switch502 = switch502;
	}

	public final boolean getSwitch502() {
		return switch502;
	}

	public final void setSwitch503(boolean switch503) {
		this.switch503 = switch503;
	}

	public final boolean getSwitch503() {
		return switch503;
	}

	public final void setSwitch504(boolean switch504) {
		this.switch504 = switch504;
	}

	public final boolean getSwitch504() {
		return switch504;
	}

	public final void setSwitch505(boolean switch505) {
		this.switch505 = switch505;
	}

	public final boolean getSwitch505() {
		return switch505;
	}

	public final void setSwitch506(boolean switch506) {
		this.switch506 = switch506;
	}

	public final boolean getSwitch506() {
		return switch506;
	}

	public final void setSwitch507(boolean switch507) {
		this.switch507 = switch507;
	}

	public final boolean getSwitch507() {
		return switch507;
	}

	public final void setSwitch508(boolean switch508) {
		this.switch508 = switch508;
	}

	public final boolean getSwitch508() {
		return switch508;
	}

	public final void setSwitch509(boolean switch509) {
		this.switch509 = switch509;
	}

	public final boolean getSwitch509() {
		return switch509;
	}
}
