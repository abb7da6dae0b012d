/*
 * Wraps the work-order and wallet endpoints of the backend. Each method posts to one action,
 * sometimes with a URL-encoded form, and reports the outcome through a new Result instead of
 * throwing: setSuccess with the raw body on HTTP 200, setFailure on any other status, and setError
 * with the caught exception, which is also logged under TAG. Parsing the body is left to the
 * caller.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.bean.Result;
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

public class WorkOrderApi {
	private static final String TAG = WorkOrderApi.class.getSimpleName();

	/**
	 * Posts without a form body; no parameter selects which orders come back.
	 */
	public static Result getWorkList() {
		
		Result result = new Result();
		try {
			HttpPost post = new HttpPost("https://api.example:8443/csystem/user/work!getWorkList.action");
			HttpHelper client = HttpHelper.getInstance();
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				result.setSuccess(EntityUtils.toString(response.getEntity()));
			} else {
				result.setFailure();
			}
		} catch (Exception e) {
			result.setError(e);
			LogUtils.error(TAG, e.getMessage());
		}
		return result;
	}
	
	/**
	 * Requests one page of past orders with a fixed page size of 20; pageNo is sent as given, with
	 * no range check.
	 */
	public static Result getHisWorkList(int pageNo) {
		Result result = new Result();
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("pageNo", "" + pageNo));
			nvps.add(new BasicNameValuePair("pageSize", "" + 20));
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nvps, "UTF-8");
			HttpPost post = new HttpPost("https://api.example:8443/csystem/user/work!getHisWorkList.action");
			post.setEntity(formEntity);
			HttpHelper client = HttpHelper.getInstance();
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				result.setSuccess(EntityUtils.toString(response.getEntity()));
			} else {
				result.setFailure();
			}
		} catch (Exception e) {
			result.setError(e);
			LogUtils.error(TAG, e.getMessage());
		}
		return result;
	}

	/**
	 * seq is sent as workSeq, the same key submitWork uses to name the order.
	 */
	public static Result getWorkItem(String seq) {
		Result result = new Result();
		try {
			NameValuePair pair = new BasicNameValuePair("workSeq", seq);
			List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
			lnvps.add(pair);
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(lnvps, "UTF-8");
			HttpPost post = new HttpPost("https://api.example:8443/csystem/user/work!getWorkItem.action");
			post.setEntity(formEntity);
			HttpHelper client = HttpHelper.getInstance();
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				result.setSuccess(EntityUtils.toString(response.getEntity()));
			} else {
				result.setFailure();
			}
		} catch (Exception e) {
			result.setError(e);
			LogUtils.error(TAG, e.getMessage());
		}
		return result;
	}

	/**
	 * All four arguments are passed through as form strings, so any amount formatting or list
	 * encoding for couponPayFee and payList must already be done by the caller.
	 */
	public static Result submitWork(String seq, String optype, String couponPayFee, String payList) {
		Result result = new Result();
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			NameValuePair seqPair = new BasicNameValuePair("workSeq", seq);
			NameValuePair optypePair = new BasicNameValuePair("optype", optype);
			NameValuePair couponPayFeePair = new BasicNameValuePair("couponPayFee", couponPayFee);
			NameValuePair payListPair = new BasicNameValuePair("payList", payList);
			nvps.add(seqPair);
			nvps.add(optypePair);
			nvps.add(couponPayFeePair);
			nvps.add(payListPair);
			HttpHelper client = HttpHelper.getInstance();
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nvps, "UTF-8");
			HttpPost post = new HttpPost("https://api.example:8443/csystem/user/work!submit.action");
			post.setEntity(formEntity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				result.setSuccess(EntityUtils.toString(response.getEntity()));
			} else {
				result.setFailure();
			}
		} catch (Exception e) {
			result.setError(e);
			LogUtils.error(TAG, e.getMessage());
		}
		return result;
	}

	/**
	 * Like getWorkList, posts without a form body and returns the raw wallet answer in the Result.
	 */
	public static Result getWalletInfo() {
		Result result = new Result();
		try {
			HttpPost post = new HttpPost("https://api.example:8443/csystem/user/work!walletInfo.action");
			HttpHelper client = HttpHelper.getInstance();
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				result.setSuccess(EntityUtils.toString(response.getEntity()));
			} else {
				result.setFailure();
			}
		} catch (Exception e) {
			result.setError(e);
			LogUtils.error(TAG, e.getMessage());
		}
		return result;
	}

}
