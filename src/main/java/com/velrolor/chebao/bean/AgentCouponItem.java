/*
 * Plain holder of one agent's coupon amount in the wallet: the fee as an int, with the agent's
 * name and id.
 */
package com.velrolor.chebao.bean;

/**
 * 钱包中某个代理商的优惠额
 */
public class AgentCouponItem {

	private int	fee;
	private String	agentName;
	private String	agentId;

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
}
