/*
 * Read-only record of a paid work order: plate, agent, creation time and the amount paid by
 * coupon; it has no setters.
 */
package com.velrolor.chebao.bean;

/**
 * 已支付的工单
 */
public class PayHistory {

	private String	plateNbr;
	private String	agentName;
	private String	createTime;
	private int	couponPayFee;

	public String getPlateNbr() {
		return plateNbr;
	}

	public String getAgentName() {
		return agentName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getCouponPayFee() {
		return couponPayFee;
	}
}
