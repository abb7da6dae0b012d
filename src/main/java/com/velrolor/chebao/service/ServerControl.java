/*
 * Sends HTTPS form POSTs to a remote service, each carrying the current user's phone as userId.
 * Every sendCodeN method calls sendRequest, which joins a RequestUtils prefix and one code with
 * "&" and posts the result as the result field. fetchRemoteParams posts the same way with a fixed
 * list of codes and returns the parsed reply. The two password calls map HTTP status codes to
 * return values or exceptions, and each request method consumes the reply entity in a finally
 * block.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.RequestUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Has no fields, and every method is static. The only things the calls share are the HttpHelper
 * singleton and the stored user phone.
 */
public final class ServerControl {

	public static boolean sendCode9() throws IOException {
		return sendRequest("9");
	}

	/**
	 * Returns true only on status 200 and never returns false, because every other status throws.
	 * Status 409 alone raises the checked BleConnectException. Statuses 417, 500 and any unlisted
	 * status raise an unchecked RuntimeException.
	 */
	public static boolean verifyControlPassword(String password)
			throws IOException, BleConnectException {
		BasicNameValuePair userIdPair = new BasicNameValuePair("userId",
				AppPreferences.getCurrentUserPhone());
		BasicNameValuePair passwordPair = new BasicNameValuePair("password",
				password);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(userIdPair);
		params.add(passwordPair);

		HttpHelper httpHelper = HttpHelper.getInstance();

		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,
				HTTP.UTF_8);

		HttpPost request = new HttpPost(
				"https://server.example:8443/csystem/user/user!verifyctrl.action");
		request.setEntity(formEntity);

		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				return true;
			} else if (response.getStatusLine().getStatusCode() == 417) {
				throw new RuntimeException("用户不存在");
			} else if (response.getStatusLine().getStatusCode() == 409) {
				throw new BleConnectException("密码不正确");
			} else if (response.getStatusLine().getStatusCode() == 500) {
				throw new RuntimeException("验证控制密码错误");
			}
			throw new RuntimeException("验证控制密码发生错误");
		} finally {
			// Consuming the entity releases the pooled connection so HttpHelper can reuse it, on
			// both the return and the throw paths once a reply has arrived. When execute throws
			// there is no reply, and its IOException goes on to the caller.
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	public static boolean sendCode10() throws IOException {
		return sendRequest("10");
	}

	// Sends a control code to the device service; true when the reply has ret=1
	private static boolean sendRequest(String code) throws IOException {
		// The code goes after the built prefix, so for code "9" the result field is the prefix
		// followed by "&9".
		String rqsStr = RequestUtils.buildRequestParams("rct");
		String requestParams = StringUtils.join(new String[] { rqsStr, code },
				"&");

		LogUtils.debug("requestParams", requestParams);
		BasicNameValuePair requestPair = new BasicNameValuePair("result",
				requestParams);
		BasicNameValuePair userIdPair = new BasicNameValuePair("userId",
				AppPreferences.getCurrentUserPhone());

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(requestPair);
		params.add(userIdPair);

		HttpHelper httpHelper = HttpHelper.getInstance();

		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,
				HTTP.UTF_8);

		HttpPost request = new HttpPost(
				"https://server.example:8443/csystem/user/dservice!setParamToService.action");
		request.setEntity(formEntity);

		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			// A non-200 status skips reading the body and returns false, but the finally block
			// still consumes the entity.
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseResult = EntityUtils.toString(response
						.getEntity());
				LogUtils.error("remoteServie responseResult", responseResult);
				Map<String, String> rspMap = RequestUtils
						.parseRequestParams(responseResult);
				// StringUtils.equals accepts null, so a reply with no ret key gives false instead
				// of throwing.
				return StringUtils.equals(rspMap.get("ret"), "1");
			}
			return false;
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	public static boolean sendCode1() throws IOException {
		return sendRequest("1");
	}

	public static boolean sendCode2() throws IOException {
		return sendRequest("2");
	}

	public static boolean sendCode7() throws IOException {
		return sendRequest("7");
	}

	public static boolean sendCode8() throws IOException {
		return sendRequest("8");
	}

	public static boolean sendCode3() throws IOException {
		return sendRequest("3");
	}

	public static boolean sendCode4() throws IOException {
		return sendRequest("4");
	}

	public static Map<String, String> fetchRemoteParams() throws IOException {
		String rqsStr = RequestUtils.buildRequestParams("rqp");
		// Asks for eight codes in one request and builds the prefix with "rqp" instead of "rct".
		// Unlike the other calls, this method never checks the status code.
		String requestParams = StringUtils.join(new String[] { rqsStr, "304",
				"303", "2", "10", "4", "5", "6", "7" }, "&");

		LogUtils.debug("requestParams", requestParams);
		BasicNameValuePair requestPair = new BasicNameValuePair("result",
				requestParams);
		BasicNameValuePair userIdPair = new BasicNameValuePair("userId",
				AppPreferences.getCurrentUserPhone());

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(requestPair);
		params.add(userIdPair);

		HttpHelper httpHelper = HttpHelper.getInstance();

		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,
				HTTP.UTF_8);

		HttpPost request = new HttpPost(
				"https://server.example:8443/csystem/user/dservice!setParamToService.action");
		request.setEntity(formEntity);

		HttpResponse response = null;
		String responseResult;
		try {
			response = httpHelper.execute(request);
			// The body is copied into a string before the finally block consumes the entity.
			responseResult = EntityUtils.toString(response.getEntity());
			LogUtils.error("remoteServie responseResult", responseResult);
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
		// Parsing works on the string already copied out, after the connection has been released.
		// An error reply is parsed just like a normal one.
		return RequestUtils.parseRequestParams(responseResult);
	}

	// Anything other than an explicit close flag is treated as "password required"
	public static boolean needsControlPassword() throws IOException {

		BasicNameValuePair userIdPair = new BasicNameValuePair("userId",
				AppPreferences.getCurrentUserPhone());

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(userIdPair);

		HttpHelper httpHelper = HttpHelper.getInstance();

		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,
				HTTP.UTF_8);

		HttpPost request = new HttpPost(
				"https://server.example:8443/csystem/user/user!needctrlpassword.action");
		request.setEntity(formEntity);

		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseBody = EntityUtils.toString(response.getEntity());
				// The body is compared exactly, with no trimming. A flag with surrounding
				// whitespace therefore matches neither branch and falls through to true.
				if (StringUtils.equals(User.FLAG_OPEN, responseBody)) {
					return true;
				} else if (StringUtils.equals(User.FLAG_CLOSE, responseBody)) {
					return false;
				}
			} else if (response.getStatusLine().getStatusCode() == 417) {
				// This status and 500 throw unchecked exceptions, which the throws clause does not
				// declare, so callers catching only IOException will not see them.
				throw new RuntimeException("用户不存在");
			} else if (response.getStatusLine().getStatusCode() == 500) {
				throw new RuntimeException("参数错误");
			}
			// Reached for any 200 body that matches neither flag and for any status other than
			// 200, 417 and 500.
			return true;
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

}
