/*
 * Mutable state of one coupon on the payment screen: its code and type, the amount used now
 * against its maxValue cap, and checked and error flags for display.
 */
package com.velrolor.chebao.bean;

/**
 * 支付时可用的优惠券 (type "0" 通用, "1" 定向); value 为本次使用额, maxValue 为可用上限
 */
public class Coupon {

	private String	code;
	private String	type;
	/**
	 * Cap on what value may be set to.
	 */
	private int	maxValue;
	private int	value;
	private boolean	checked;
	/**
	 * Only a flag; setting it changes neither checked nor value.
	 */
	private boolean	error;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}
}
