/*
 * Asks the backend about a given app version, sending it with a fixed system code, and hands back
 * the raw response body.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class VersionApi {
	private static final String TAG = VersionApi.class.getSimpleName();

	/**
	 * Never throws: any failure is logged under TAG and, like a non-200 status, yields null, so a
	 * caller cannot tell an error from a rejected status and must treat null as no usable answer.
	 */
	public static String checkSystemVersion(String version) {
		String result = null;
		try {
			BasicNameValuePair systemCodePair = new BasicNameValuePair("system_code", "YYZL-A");
			BasicNameValuePair versionPair = new BasicNameValuePair("sys_version", version);
			List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
			lnvps.add(systemCodePair);
			lnvps.add(versionPair);
			HttpHelper client = HttpHelper.getInstance();
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
			HttpPost post = new HttpPost("https://api.example:8443/csystem/user/systemversion!verfiysysversion.action");
			post.setEntity(formEntity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			LogUtils.error(TAG, "检查版本发生错误：" + e.getMessage());
		}
		return result;
	}
}
