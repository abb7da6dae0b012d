/*
 * Queries trip statistics and GPS positions for a car from the backend. Every method posts a
 * URL-encoded form, turns a non-200 status or an empty answer ({}, [] or a blank body, depending
 * on the method) into a RuntimeException, and drains the response entity in a finally block. The
 * statistics methods read the VIN from the current car stored in AppPreferences, while the two
 * location methods take the VIN as an argument and build LatLng values from the latitude and
 * longitude fields.
 */
package com.velrolor.chebao.service;

import com.baidu.mapapi.model.LatLng;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.TravelStatistics;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.JsonUtils;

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
import org.apache.http.util.EntityUtils;

/**
 * 行程操作服务
 */
public final class TravelApi {

	/**
	 * Returns the last trip's statistics; a literal {} body means the car has no trip data and
	 * raises a RuntimeException instead of yielding an empty object.
	 */
	public static TravelStatistics getLastTravelStatistics() throws IOException {

		CarInfo currentCar = AppPreferences.getCurrentCar();

		List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
		NameValuePair vinParam = new BasicNameValuePair("vin", currentCar.getVin());
		lnvps.add(vinParam);

		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
		HttpPost httpPost = new HttpPost("https://api.example:8443/csystem/user/count!lastdrivedata.action");
		httpPost.setEntity(uefEntity);
		HttpResponse response = null;
		try {
			response = httpHelper.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(response.getEntity());
				if (StringUtils.equals("{}", jsonStr)) {// 数据为空
					throw new RuntimeException("暂无行驶数据");
				} else {
					return JsonUtils.fromJson(TravelStatistics.class, jsonStr);
				}
			} else {
				throw new RuntimeException("查询最近一次行驶数据失败");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	/**
	 * 按日期查询行程
	 */
	public static TravelStatistics getTravelStatisticsByDate(String date) throws IOException {

		return queryTravelStatistics(date, "date");
	}

	/**
	 * Shared by the by-date and by-month queries: type decides which extra field carries segment,
	 * selectedDate for date and selectedMonth for month, and any other type sends only vin and
	 * type. Result handling matches getLastTravelStatistics.
	 */
	private static TravelStatistics queryTravelStatistics(String segment, String type) throws IOException {
		// A current car must be stored; its VIN is sent as vin.
		CarInfo currentCar = AppPreferences.getCurrentCar();
		List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
		NameValuePair vinParam = new BasicNameValuePair("vin", currentCar.getVin());
		NameValuePair typeParam = new BasicNameValuePair("type", type);
		lnvps.add(vinParam);
		lnvps.add(typeParam);
		if (StringUtils.equals(type, "date")) {
			NameValuePair selectedDateParam = new BasicNameValuePair("selectedDate", segment);
			lnvps.add(selectedDateParam);
		} else if (StringUtils.equals(type, "month")) {
			NameValuePair selectedMonthParam = new BasicNameValuePair("selectedMonth", segment);
			lnvps.add(selectedMonthParam);
		}

		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
		HttpPost httpPost = new HttpPost("https://api.example:8443/csystem/user/count!list.action");
		httpPost.setEntity(uefEntity);
		HttpResponse response = null;
		try {
			response = httpHelper.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(response.getEntity());
				if (StringUtils.equals("{}", jsonStr)) {// 数据为空
					throw new RuntimeException("暂无行驶数据");
				} else {
					return JsonUtils.fromJson(TravelStatistics.class, jsonStr);
				}
			} else {
				throw new RuntimeException("查询行驶统计信息失败");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	/**
	 * 按月查询行程
	 */
	public static TravelStatistics getTravelStatisticsByMonth(String month) throws IOException {
		return queryTravelStatistics(month, "month");
	}

	/**
	 * Parses the body as a flat map of strings and builds the LatLng latitude first, matching its
	 * constructor order; a missing or non-numeric field makes Double.valueOf throw.
	 */
	public static LatLng getNewestLocation(String vin) throws IOException {
		List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("vin", vin);
		lnvps.add(param);

		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
		HttpPost httpPost = new HttpPost("https://api.example:8443/csystem/user/gps!findnewestgps.action");
		httpPost.setEntity(uefEntity);
		HttpResponse response = null;
		try {
			response = httpHelper.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(response.getEntity());
				if (StringUtils.isBlank(jsonStr)) {
					throw new RuntimeException("暂无行驶数据");
				}
				Map<String, String> fromJsonMap = JsonUtils.fromJsonMap(jsonStr);
				String longitudeStr = fromJsonMap.get("longitude");
				String latitudeStr = fromJsonMap.get("latitude");
				return new LatLng(Double.valueOf(latitudeStr), Double.valueOf(longitudeStr));
			} else {
				throw new RuntimeException("查询行程信息失败");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	/**
	 * The parser returns a list of raw maps, which the suppressed warnings cover.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<LatLng> getRecentLocations(String vin) throws IOException {
		List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("vin", vin);
		lnvps.add(param);

		HttpHelper httpHelper = HttpHelper.getInstance();
		UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
		HttpPost httpPost = new HttpPost("https://api.example:8443/csystem/user/gps!findrecentlygps.action");
		httpPost.setEntity(uefEntity);
		HttpResponse response = null;
		try {
			response = httpHelper.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(response.getEntity());
				// Both a blank body and an empty JSON array mean there are no recent positions and
				// raise a RuntimeException.
				if (StringUtils.isBlank(jsonStr) || StringUtils.equals("[]", jsonStr)) {
					throw new RuntimeException("暂无行程信息");
				}
				ArrayList<Map> travelInfoList = JsonUtils.fromJsonList(jsonStr, Map.class);
				List<LatLng> result = new ArrayList<LatLng>();
				for (Map entity : travelInfoList) {
					// Each value goes through toString before Double.valueOf, so a numeric or a
					// string field both parse; the result keeps the server's order.
					String longitudeStr = entity.get("longitude").toString();
					String latitudeStr = entity.get("latitude").toString();
					result.add(new LatLng(Double.valueOf(latitudeStr), Double.valueOf(longitudeStr)));
				}
				return result;
			} else {
				throw new RuntimeException("查询行程信息失败");
			}
		} finally {
			if (response != null) {
				response.getEntity().consumeContent();
			}
		}
	}
}
