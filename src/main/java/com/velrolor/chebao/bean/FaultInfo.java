/*
 * Holds one fault record with code, name, description, level, mileage and creation time, all as
 * strings, plus newFlag for the unread state.
 */
package com.velrolor.chebao.bean;

/**
 * 故障信息 (faultLevel "0" 为严重故障; newFlag 为未读)
 */
public class FaultInfo {

	private String	faultCode;
	/**
	 * A string, so test for a severe fault with "0".equals(faultLevel), not ==.
	 */
	private String	faultLevel;
	/**
	 * Kept as text; parse it before any arithmetic, and allow for null or non-numeric values.
	 */
	private String	mileage;
	private String	faultName;
	private String	description;
	private String	createTime;
	/**
	 * Defaults to false, so a record built without setNewFlag(true) counts as read.
	 */
	private boolean	newFlag;

	public String getFaultCode() {
		return faultCode;
	}

	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}

	public String getFaultLevel() {
		return faultLevel;
	}

	public void setFaultLevel(String faultLevel) {
		this.faultLevel = faultLevel;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getFaultName() {
		return faultName;
	}

	public void setFaultName(String faultName) {
		this.faultName = faultName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean isNewFlag() {
		return newFlag;
	}

	public void setNewFlag(boolean newFlag) {
		this.newFlag = newFlag;
	}
}
