/*
 * Submits user feedback as a UTF-8 form. The form carries a fixed app_name, app_type "android",
 * the caller's type and text, and the current user's phone. The call reports success only through
 * the HTTP status.
 */
package com.velrolor.chebao.service;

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

public final class SuggestionService {
	/**
	 * Returns true only on status 200, and false on any other status instead of throwing.
	 * Transport failures still propagate as IOException.
	 */
	public static boolean submitSuggestion(String suggestType, String suggestion) throws IOException {
		BasicNameValuePair app_name = new BasicNameValuePair("app_name", "示例应用");
		BasicNameValuePair app_type = new BasicNameValuePair("app_type", "android");
		BasicNameValuePair suggest_type = new BasicNameValuePair("suggest_type", suggestType);
		BasicNameValuePair _suggestion = new BasicNameValuePair("suggestion", suggestion);
		final BasicNameValuePair phoneNvp = new BasicNameValuePair("phone", AppPreferences.getCurrentUserPhone());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(app_name);
		params.add(app_type);
		params.add(suggest_type);
		params.add(_suggestion);
		params.add(phoneNvp);

		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity encodedForm = new UrlEncodedFormEntity(params, "UTF-8");
		HttpPost addSuggestion = new HttpPost("https://service.example:8443/csystem/user/suggest!save.action");
		addSuggestion.setEntity(encodedForm);

		HttpResponse response = null;
		try {
			response = httpHelper.execute(addSuggestion);
			if (response.getStatusLine().getStatusCode() == 200) {
				return true;
			}

			return false;
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}
}
