/*
 * Talks to the user endpoints of the backend with URL-encoded form POSTs and keeps the resulting
 * session in AppPreferences. login is the only method here that writes session state: on HTTP 200
 * it stores the car list, picks a current car, stores the user and number, and starts the push
 * service, and clearSession removes the user, current car and car list again. register and
 * resetPassword change nothing locally and only map HTTP status codes to a result or to a
 * BleDataException carrying a message for the user.
 */
package com.velrolor.chebao.service;

import com.baidu.android.pushservice.PushManager;
import com.velrolor.chebao.AppContext;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleDataException;
import com.velrolor.chebao.crash.BleTimeoutException;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 账户服务——注册，登录(登录过程中初始化车辆列表和当前车辆),重置密码，清理用户会话
 */
public final class AccountApi {

	/**
	 * Holds a copy of the last user passed to login with a non-null argument; it is replaced
	 * before the request is sent, whatever the server answers.
	 */
	static User currentUser = null;

	/**
	 * Nulls the three stored session values; only login fills the car list and current car again.
	 */
	public static void clearSession() {
		AppPreferences.setCurrentUser(null);
		AppPreferences.setCurrentCar(null);
		AppPreferences.setCars(null);
	}

	/**
	 * Returns true only on HTTP 200. A null user, or any status other than 200, 409 or 417, yields
	 * false, while 417 and 409 surface as exceptions so the caller can tell why the login failed;
	 * network and encoding failures propagate as IOException.
	 */
	public static boolean login(User user) throws IOException, BleTimeoutException {
		if (user != null) {
			currentUser = new User();
			currentUser.setPhoneNum(user.getPhoneNum());
			currentUser.setPassword(user.getPassword());
			NameValuePair userIdParam = new BasicNameValuePair("userId", currentUser.getPhoneNum());
			NameValuePair passwordParam = new BasicNameValuePair("password", currentUser.getPassword());
			NameValuePair appParam = new BasicNameValuePair("app", "LYCB-A");
			List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
			lnvps.add(userIdParam);
			lnvps.add(passwordParam);
			lnvps.add(appParam);

			HttpHelper httpHelper = HttpHelper.getInstance();
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
			HttpPost httpPost = new HttpPost("https://api.example:8443/csystem/user/user!login.action");
			httpPost.setEntity(uefEntity);
			HttpResponse response = httpHelper.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String content = EntityUtils.toString(response.getEntity());
				LogUtils.error("login info", content);
				// A blank body still counts as a successful login; the stored car list and current
				// car are then left as they were.
				if (StringUtils.isNotBlank(content)) {
					List<CarInfo> carInfos = JsonUtils.fromJsonList(content, CarInfo.class);
					if (carInfos != null && carInfos.size() > 0) {
						AppPreferences.setCars(carInfos);
						// An already stored current car is kept across logins; only when none is
						// stored does the first car in the server's list become current.
						AppPreferences.setCurrentCar((AppPreferences.getCurrentCar() == null ? carInfos.get(0)
								: AppPreferences.getCurrentCar()));
					}
				}
				AppPreferences.setCurrentUser(currentUser);
				AppPreferences.setUserNum(currentUser.getPhoneNum());
				PushManager.startWork(AppContext.getInstance(), 0, AppContext.apiKey);
				return true;
			} else if (response.getStatusLine().getStatusCode() == 417) {
				// 417 means the account does not exist and 409 means a wrong password, both
				// carried as BleTimeoutException messages.
				throw new BleTimeoutException("用户不存在");
			} else if (response.getStatusLine().getStatusCode() == 409) {
				throw new BleTimeoutException("密码错误");
			}
		}
		return false;
	}

	/**
	 * The VIN is optional and left out of the form when blank. Returns true on 200 and throws for
	 * every other status, so false is never returned.
	 */
	public static boolean resetPassword(String vin, String password, String smsValidStr, String phoneNum)
			throws IOException, BleDataException {

		NameValuePair vinParam = new BasicNameValuePair("vin", vin);
		NameValuePair newPasswordParam = new BasicNameValuePair("newPassword", password);
		NameValuePair verifyCodeParam = new BasicNameValuePair("verifycode", smsValidStr);
		NameValuePair phoneNumberParam = new BasicNameValuePair("user_nbr", phoneNum);
		List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
		if (StringUtils.isNotBlank(vin)) {
			lnvps.add(vinParam);
		}
		lnvps.add(newPasswordParam);
		lnvps.add(verifyCodeParam);
		lnvps.add(phoneNumberParam);
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
		HttpPost httpPost = new HttpPost("https://api.example:8443/csystem/user/user!resetpwd.action");
		httpPost.setEntity(uefEntity);
		HttpResponse response = null;
		try {
			response = httpHelper.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				return true;
			} else {
				if (response.getStatusLine().getStatusCode() == 417) {
					// 417 reports a wrong VIN, 415 an expired or mismatched code and phone number,
					// and any other status a generic reset error.
					throw new BleDataException("车架号错误");
				} else if (response.getStatusLine().getStatusCode() == 415) {
					throw new BleDataException("验证码过期或者验证码、手机号码不对");
				} else {
					throw new BleDataException("重置密码发生错误");
				}
			}
		} finally {
			if (response != null) {
				// Runs on success and on the thrown status errors alike, draining the body so the
				// shared client can reuse its connection.
				response.getEntity().consumeContent();
			}
		}
	}

	/**
	 * Returns the same User object it was given on 200, throws when the server answers 417
	 * (already registered), and returns null for any other status.
	 */
	public static User register(User user) throws IOException, BleDataException {
		NameValuePair userIdParam = new BasicNameValuePair("userId", user.getPhoneNum());
		NameValuePair passwordParam = new BasicNameValuePair("password", user.getPassword());
		List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
		lnvps.add(userIdParam);
		lnvps.add(passwordParam);
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
		HttpPost httpPost = new HttpPost("https://api.example:8443/csystem/user/user!registeruser.action");
		httpPost.setEntity(uefEntity);
		HttpResponse response = null;
		try {
			response = httpHelper.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				return user;
			} else if (response.getStatusLine().getStatusCode() == 417) {
				throw new BleDataException("该用户已注册");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
		return null;
	}
}
