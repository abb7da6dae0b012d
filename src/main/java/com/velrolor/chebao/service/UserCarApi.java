/*
 * Wraps the server's user and car account operations as static calls that all follow one path:
 * build a list of name/value pairs, encode it as a UTF-8 form, post it through the shared
 * HttpHelper instance, then turn the HTTP status into a return value or a RuntimeException whose
 * message is user-facing text. Several calls read the current user's phone or stored password from
 * AppPreferences, so a user must be stored there first. savePassword writes the new password back
 * into that stored user, and removeCarUser calls CarInfo.refreshCars on success. Most calls
 * release the response body in a finally block, and JSON bodies become beans through JsonUtils.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Holds no fields, so calls share nothing except what AppPreferences and the HttpHelper instance
 * keep.
 */
public class UserCarApi {

	/**
	 * Returns the raw response body for the given user id, decoded as UTF-8, and leaves parsing to
	 * the caller. Any status other than 200 throws, and transport errors from execute propagate as
	 * checked exceptions.
	 */
	public static String getUserInfo(String userId) throws Exception {
		BasicNameValuePair userIdParam = new BasicNameValuePair("userId", userId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(userIdParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!finduser.action");
		request.setEntity(entity);
		
		HttpResponse response = httpHelper.execute(request);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		} else {
			throw new RuntimeException("获取用户信息出错");
		}
	}
	
	/**
	 * Both the new and old passwords pass through PasswordCipher.encrypt before sending, while
	 * vin, verifyCode and phoneNumber go as given. A normal return means the server answered 200.
	 */
	public static void resetControlPassword(String newPassword, String oldPassword, 
			String vin, String verifyCode, String phoneNumber) throws Exception {
		BasicNameValuePair newPasswordParam = new BasicNameValuePair("newPassword", 
				PasswordCipher.encrypt(newPassword));
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		BasicNameValuePair verifyCodeParam = new BasicNameValuePair("verifycode", verifyCode);
		BasicNameValuePair phoneNumberParam = new BasicNameValuePair("user_nbr", phoneNumber);
		BasicNameValuePair passwordParam = new BasicNameValuePair("password", 
				PasswordCipher.encrypt(oldPassword));
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(newPasswordParam);
		params.add(vinParam);
		params.add(verifyCodeParam);
		params.add(phoneNumberParam);
		params.add(passwordParam);

		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!resetctrlpwd.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			// Only 200 returns normally. Statuses 417, 424, 415 and 500 each throw their own
			// message, and every other status throws a generic reset error.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// ok
			} else if (response.getStatusLine().getStatusCode() == 417) {
				throw new RuntimeException("错误的车架号");
			} else if (response.getStatusLine().getStatusCode() == 424) {
				// 用户密码错误或者用户不存在
				throw new RuntimeException("用户密码错误或者用户不存在");
			} else if (response.getStatusLine().getStatusCode() == 415) {
				// 验证码error
				throw new RuntimeException("验证码过期或者验证码、手机号码不对");
			} else if (response.getStatusLine().getStatusCode() == 500) {
				// 参数错误
				throw new RuntimeException("参数错误");
			} else {
				throw new RuntimeException("重置控制密码出错");
			}
		} finally {
			// Runs on both the return path and the throw paths, so the body is consumed even when
			// a status throws. response is still null only when execute itself failed.
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}
	
	
	/**
	 * 判断当前用户控制时是否需要输入密码，需要时返回true
	 */
	public static boolean isSecCodeRequired() throws Exception {
		// Sends the stored current user's phone as userId, so this queries the same find-user
		// endpoint as getUserInfo, but for the signed-in user.
		BasicNameValuePair userIdParam = new BasicNameValuePair("userId", 
				AppPreferences.getCurrentUserPhone());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(userIdParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!finduser.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				User user = JsonUtils.fromJson(User.class, 
						EntityUtils.toString(response.getEntity()));
				
				// Only an is_sec_code equal to User.FLAG_CLOSE reaches the final false. FLAG_OPEN,
				// null or any other value returns true, so an unexpected flag still counts as
				// password required.
				if (StringUtils.equals(User.FLAG_OPEN, user.getIs_sec_code())) {
					return true;
				} else if (StringUtils.equals(User.FLAG_CLOSE, user.getIs_sec_code())) {
				} else {
					return true;
				}
			} else {
				// A 500 throws, but any other non-200 status returns true and treats the password
				// as required.
				if (response.getStatusLine().getStatusCode() == 500) {
					throw new RuntimeException("获取控制密码是否需输入错误");
				}
				return true;
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
		// Reached only when a 200 response carried FLAG_CLOSE; finally has already consumed the
		// body by this point.
		return false;
	}

	
	/**
	 * Unlinks the phone number userNbr from the car. It returns true on 200 and never returns
	 * false, because every other status throws.
	 */
	public static boolean deleteCarUser(String vin, String userNbr) throws Exception {
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		BasicNameValuePair userNbrParam = new BasicNameValuePair("userNbr", userNbr);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinParam);
		params.add(userNbrParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/carinfo!deletecaruser.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			} else {
				throw new RuntimeException("删除关联手机号码出错");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}
	
	/**
	 * Sends the four car fields exactly as given, with no formatting of reg_date. Unlike most
	 * calls here, a non-200 status returns false instead of throwing.
	 */
	public static boolean saveCarInfo(String vin, String plate_nbr, String engine_id,
			String reg_date) throws Exception {
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		BasicNameValuePair plate_nbrParam = new BasicNameValuePair("plate_nbr", plate_nbr);
		BasicNameValuePair engine_idParam = new BasicNameValuePair("engine_id", engine_id);
		BasicNameValuePair reg_dateParam = new BasicNameValuePair("reg_date", reg_date);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinParam);
		params.add(plate_nbrParam);
		params.add(engine_idParam);
		params.add(reg_dateParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/carinfo!savecarinfo.action");
		request.setEntity(entity);
		
		HttpResponse response = httpHelper.execute(request);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean setSecCodeEnabled(boolean enabled, String ctrlSecCode) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		BasicNameValuePair userIdParam = new BasicNameValuePair("userId", 
				AppPreferences.getCurrentUserPhone());
		
		BasicNameValuePair passwordParam = null; 
		
		BasicNameValuePair is_sec_codeParam;
		// Disabling adds ctrlSecCode to the form, ahead of the other fields, as the control
		// password. Enabling sends no code, so ctrlSecCode is ignored when enabled is true.
		if (enabled) {
			is_sec_codeParam = new BasicNameValuePair("is_sec_code", User.FLAG_OPEN);
		} else {
			is_sec_codeParam = new BasicNameValuePair("is_sec_code", User.FLAG_CLOSE);
			BasicNameValuePair ctrl_sec_codeParam = new BasicNameValuePair("ctrl_sec_code", 
					ctrlSecCode);
			params.add(ctrl_sec_codeParam);
		}
		// The account password is read from the user stored in AppPreferences, which must be set
		// before this call.
		passwordParam = new BasicNameValuePair("password", AppPreferences.getCurrentUser().getPassword());
		
		params.add(userIdParam);
		params.add(is_sec_codeParam);
		params.add(passwordParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!saveaccount.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			// A 409 throws BleConnectException rather than RuntimeException, which lets callers
			// catch a wrong password apart from other failures. Statuses not listed return false.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			} else if (response.getStatusLine().getStatusCode() == 417) {
				throw new RuntimeException("用户不存在");
			} else if (response.getStatusLine().getStatusCode() == 409) {
				throw new BleConnectException("密码不正确");
			} else if (response.getStatusLine().getStatusCode() == 500) {
				throw new RuntimeException("控制需要密码输入设置错误");
			} else {
				return false;
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	/**
	 * Expects password[0] to be the current login password and password[1] the new one. A shorter
	 * array throws ArrayIndexOutOfBoundsException before any request is sent.
	 */
	public static boolean savePassword(String[] password) throws Exception {
		BasicNameValuePair userIdParam = new BasicNameValuePair("userId", 
				AppPreferences.getCurrentUserPhone());
		BasicNameValuePair passwordParam = new BasicNameValuePair("password", password[0]);
		BasicNameValuePair newPasswordParam = new BasicNameValuePair("newPassword", password[1]);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(userIdParam);
		params.add(passwordParam);
		params.add(newPasswordParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!savepassword.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// On success the new password is written into the stored user, so later calls that
				// read it, such as setSecCodeEnabled, send the updated value.
				User user = AppPreferences.getCurrentUser();
				user.setPassword(password[1]);
				AppPreferences.setCurrentUser(user);
				
				return true;
			} else if (response.getStatusLine().getStatusCode() == 417) {
				throw new RuntimeException("用户不存在");
			} else if (response.getStatusLine().getStatusCode() == 409) {
				throw new RuntimeException("原密码不正确");
			} else if (response.getStatusLine().getStatusCode() == 500) {
				throw new RuntimeException("参数错误");
			} else {
				return false;
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	public static String getCarInfo(String vin) throws Exception {
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/carinfo!findcarinfo.action");
		request.setEntity(entity);
		
		HttpResponse response = httpHelper.execute(request);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// No charset is passed here, so EntityUtils uses the entity's declared charset or the
			// library default. getUserInfo and findCars instead force UTF-8.
			return EntityUtils.toString(response.getEntity());
		} else {
			throw new RuntimeException("获取车辆信息出错");
		}
	}

	/**
	 * Lists the cars linked to the current user's phone number.
	 */
	public static List<CarInfo> findCars() throws Exception {
		BasicNameValuePair userNbrParam = new BasicNameValuePair("userNbr", 
				AppPreferences.getCurrentUserPhone());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(userNbrParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/carinfo!findcars.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String json = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				// A 200 with a blank body skips parsing and falls through to the empty list at the
				// end. Collections.emptyList is immutable, so callers cannot add to that result.
				if (StringUtils.isNotBlank(json)) {
					return JsonUtils.fromJsonList(json, CarInfo.class);
				}
			} else {
				
				throw new RuntimeException("获取车辆列表出错");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Links phoneNumber to the car. It returns true on 200 and throws on any other status, so it
	 * never returns false.
	 */
	public static boolean addUserToCar(String vin, String phoneNumber) throws Exception {
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		BasicNameValuePair userNbrParam = new BasicNameValuePair("userNbr", phoneNumber);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinParam);
		params.add(userNbrParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/carinfo!addusertocar.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			} else {
				throw new RuntimeException("增加关联手机号码出错");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}
	
	/**
	 * Declares no checked exception. Any failure while building or sending the request is logged
	 * with its message and reported as false, and a non-200 status also yields false.
	 */
	public static boolean saveUser(String userId, String user_name, String user_sex, 
			String driver_licence, String address) {
		BasicNameValuePair userIdParam = new BasicNameValuePair("userId", userId);
		BasicNameValuePair user_nameParam = new BasicNameValuePair("user_name", user_name);
		BasicNameValuePair user_sexParam = new BasicNameValuePair("user_sex", user_sex);
		BasicNameValuePair driver_licenceParam = new BasicNameValuePair("driver_licence", driver_licence);
		BasicNameValuePair addressParam = new BasicNameValuePair("address", address);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(userIdParam);
		params.add(user_nameParam);
		params.add(user_sexParam);
		params.add(driver_licenceParam);
		params.add(addressParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!saveuser.action");
			request.setEntity(entity);
			
			HttpResponse response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			}
		} catch (Exception e) {
			LogUtils.error(UserCarApi.class.getSimpleName(), "设置用户信息失败：" + e.getMessage());
			return false;
		}
		return false;
	}
	
	/**
	 * Reads three array slots: [0] is the login password, [1] the old control password and [2] the
	 * new control password. Fewer than three elements throws before any request is sent.
	 */
	public static boolean saveControlPassword(String[] password) throws Exception {
		BasicNameValuePair userIdParam = new BasicNameValuePair("userId", 
				AppPreferences.getCurrentUserPhone());
		BasicNameValuePair passwordParam = new BasicNameValuePair("password", password[0]);
		BasicNameValuePair oldCtrlPasswordParam = new BasicNameValuePair("oldCtrlPassword", password[1]);
		BasicNameValuePair newPasswordParam = new BasicNameValuePair("newPassword", password[2]);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(userIdParam);
		params.add(passwordParam);
		params.add(oldCtrlPasswordParam);
		params.add(newPasswordParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!savectrlpassword.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			// Uses the same status mapping as savePassword apart from the 500 message, but nothing
			// stored is updated on success.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			} else if (response.getStatusLine().getStatusCode() == 417) {
				throw new RuntimeException("用户不存在");
			} else if (response.getStatusLine().getStatusCode() == 409) {
				throw new RuntimeException("原密码不正确");
			} else if (response.getStatusLine().getStatusCode() == 500) {
				throw new RuntimeException("修改控制密码错误");
			} else {
				return false;
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}
	
	public static List<User> getCarAuthUsers(String vin) throws Exception {
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/carinfo!authusers.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String json = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				if (StringUtils.isNotBlank(json)) {
					// The body is an object whose usersInfo field holds the list. It is parsed to
					// a Map, that field is re-serialised to JSON, and the result is parsed as User
					// beans; for example, {"usersInfo":[{...},{...}]} yields two Users. A blank
					// body returns the empty list, and 417 throws a car-not-found message.
					Map<String, Object> map = JsonUtils.fromJson(Map.class, json);
					return JsonUtils.fromJsonList(JsonUtils.toJson(map.get("usersInfo")), 
							User.class);
				}
			} else if (response.getStatusLine().getStatusCode() == 417) {
				throw new RuntimeException("车辆不存在");
			} else {
				throw new RuntimeException("获取关联的手机号码出错");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Sends ble_code for the car as given. It returns true on 200 and otherwise throws, so false
	 * is never returned.
	 */
	public static boolean saveBlueCode(String vin, String ble_code) throws Exception {
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		BasicNameValuePair ble_codeParam = new BasicNameValuePair("ble_code", ble_code);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinParam);
		params.add(ble_codeParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/dservice!savebluecode.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			} else {
				throw new RuntimeException("蓝牙密码设置出错");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	/**
	 * Declared as a boxed Boolean, but the only outcomes are true or an exception.
	 */
	public static Boolean removeCarUser(String vin) throws Exception {
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/user!removecaruser.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Called only after the server confirms the unbinding, so a failed request never
				// triggers the refresh.
				CarInfo.refreshCars();
				return true;
			} else {
				throw new RuntimeException("解除绑定车辆出错");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	/**
	 * A non-200 status returns false rather than throwing, while transport errors from execute
	 * still propagate.
	 */
	public static boolean restartDevice(String vin) throws Exception {
		BasicNameValuePair vinParam = new BasicNameValuePair("vin", vin);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(vinParam);
		
		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		HttpPost request = new HttpPost("https://api.example:8443/csystem/user/carinfo!restartdevice.action");
		request.setEntity(entity);
		
		HttpResponse response = null;
		try {
			response = httpHelper.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}
}
