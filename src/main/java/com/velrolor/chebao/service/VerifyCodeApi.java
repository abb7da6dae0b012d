/*
 * Asks the server to send a verification code of the given type to a phone number, posting a UTF-8
 * form through the shared HttpHelper and turning every non-200 status into an exception.
 */
package com.velrolor.chebao.service;

import java.util.ArrayList;
import java.util.List;

import com.velrolor.chebao.util.HttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class VerifyCodeApi {
	
	/**
	 * 向手机号码发送指定类型的验证码
	 */
	public static boolean sendVerifyCode(String phoneNumber, String codeType) throws Exception {
		BasicNameValuePair phoneNbrParam = new BasicNameValuePair("user_nbr", phoneNumber);
		BasicNameValuePair typeParam = new BasicNameValuePair("type", codeType);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(phoneNbrParam);
		params.add(typeParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!sendverifycode.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			// A 200 leaves this branch empty, and the method returns true after finally. A 417
			// means the number has no linked active user, and any other status throws a generic
			// failure, so false is never returned.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

			} else if (response.getStatusLine().getStatusCode() == 417) {
				throw new RuntimeException("手机号码没关联激活用户");
			} else {
				throw new RuntimeException("获取验证码失败");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// The catch above rethrows unchanged. The body is consumed here on every path where
			// execute returned a response.
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
		return true;
	}
}
