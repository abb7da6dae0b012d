/*
 * Requests a fixed set of parameter codes. It joins them with "&" after the prefix from
 * RequestUtils.buildRequestParams("rqp") and sends the whole string as the form field "result",
 * together with the current user's phone as userId. The reply body is returned as parsed by
 * RequestUtils.parseRequestParams.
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

public final class ParamService {
	public static Map<String, String> fetchRemoteParams() throws IOException {
		StringBuilder sb = new StringBuilder();
		// The payload is the literal "308&307&306&305&301&303&312&313&3".
		sb.append("308").append("&").append("307").append("&").append("306").append("&").append("305").append("&").append("301").append("&")
				.append("303").append("&").append("312").append("&").append("313").append("&").append("3");

		// The joined string takes the form "<prefix>&308&…&3", sent as a single form value and
		// URL-encoded by the form entity.
		final String requestParams = StringUtils.join(new String[] { RequestUtils.buildRequestParams("rqp"), sb.toString() }, "&");
		LogUtils.info("requestParams", requestParams);
		BasicNameValuePair result = new BasicNameValuePair("result", requestParams);
		BasicNameValuePair userId = new BasicNameValuePair("userId", AppPreferences.getCurrentUserPhone());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(result);
		params.add(userId);
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity encodedForm = new UrlEncodedFormEntity(params, "UTF-8");
		HttpPost setRemoteParams = new HttpPost("https://service.example:8443/csystem/user/dservice!setParamToService.action");
		setRemoteParams.setEntity(encodedForm);

		HttpResponse response = null;
		String responseResult = null;

		// There is no status code check, so any reply body is parsed whatever the HTTP status.
		try {
			response = httpHelper.execute(setRemoteParams);
			HttpEntity entity = response.getEntity();
			responseResult = EntityUtils.toString(entity);
			LogUtils.error("remoteServie responseResult", responseResult);
		} finally {
			// Releases the entity even when reading the body throws.
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}

		// Reached only when execute and toString both succeeded, so responseResult has been
		// assigned by then.
		return RequestUtils.parseRequestParams(responseResult);
	}
}
