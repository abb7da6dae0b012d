/*
 * Data holder for a work item reply: a message string plus a WorkInfo, which carries a
 * ReturnParams, which in turn lists PayItem entries. Each level only stores values through getters
 * and setters, and nothing in the class links the levels together, so a caller must set each one
 * explicitly. WorkInfo and ReturnParams have no no-argument constructor: each must be built with a
 * WorkItemResult, which is kept in a final owner field. Setting one object as a child does not
 * update that owner reference.
 */
package com.velrolor.chebao.bean;

import java.util.List;

public class WorkItemResult {

	private String	msg;
	/**
	 * Stays null until setWorkInfo is called, because the constructor never creates one.
	 */
	private WorkInfo	workInfo;

	public String getMsg() {
		return msg;
	}

	public WorkInfo getWorkInfo() {
		return workInfo;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setWorkInfo(WorkInfo workInfo) {
		this.workInfo = workInfo;
	}

	/**
	 * One row of the payment list. It keeps canPayFee and payFee as separate ints next to the
	 * coupon code and type, and no code here relates them to each other.
	 */
	public static class PayItem {
		private int	canPayFee;
		private String	couponCode;
		private String	couponType;
		private int	payFee;

		public int getCanPayFee() {
			return canPayFee;
		}

		public String getCouponCode() {
			return couponCode;
		}

		public String getCouponType() {
			return couponType;
		}

		public int getPayFee() {
			return payFee;
		}

		public void setCanPayFee(int canPayFee) {
			this.canPayFee = canPayFee;
		}

		public void setCouponCode(String couponCode) {
			this.couponCode = couponCode;
		}

		public void setCouponType(String couponType) {
			this.couponType = couponType;
		}

		public void setPayFee(int payFee) {
			this.payFee = payFee;
		}
	}

	/**
	 * Fee summary held by WorkInfo. It is created against a WorkItemResult, and payList stays null
	 * until setPayList is called.
	 */
	public static class ReturnParams {
		private int	couponPayFee;	// 优惠费用
		private List<PayItem>	payList;		// 支付费用列表
		private String	serviceContent;	// 服务内容
		private int	totalFee;		// 总费用
		/**
		 * Set once by the constructor. No getter exposes it and nothing else in the class reads
		 * it.
		 */
		final WorkItemResult owner;

		public ReturnParams(WorkItemResult result) {
			owner = result;

		}

		public int getCouponPayFee() {
			return couponPayFee;
		}

		public List<PayItem> getPayList() {
			return payList;
		}

		public String getServiceContent() {
			return serviceContent;
		}

		public int getTotalFee() {
			return totalFee;
		}

		public void setCouponPayFee(int couponPayFee) {
			this.couponPayFee = couponPayFee;
		}

		public void setPayList(List<PayItem> payList) {
			this.payList = payList;
		}

		public void setServiceContent(String serviceContent) {
			this.serviceContent = serviceContent;
		}

		public void setTotalFee(int totalFee) {
			this.totalFee = totalFee;
		}
	}

	/**
	 * Work item details. returnParams is null until it is set, so readers of getReturnParams must
	 * handle null.
	 */
	public static class WorkInfo {
		private String	agentName;		// 服务网点
		private String	createTime;	// 创建时间
		private String	creator;		// 添加工单的员工
		private ReturnParams	returnParams;	// 返回参数
		/**
		 * The numeric status and statusName are stored independently, so setting one does not
		 * change the other.
		 */
		private int	status;			// 状态
		private String	statusName;	// 状态名称
		final WorkItemResult owner;

		public WorkInfo(WorkItemResult result) {
			owner = result;

		}

		public String getAgentName() {
			return agentName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getCreator() {
			return creator;
		}

		public ReturnParams getReturnParams() {
			return returnParams;
		}

		public int getStatus() {
			return status;
		}

		public String getStatusName() {
			return statusName;
		}

		public void setAgentName(String agentName) {
			this.agentName = agentName;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setCreator(String creator) {
			this.creator = creator;
		}

		public void setReturnParams(ReturnParams returnParams) {
			this.returnParams = returnParams;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStatusName(String statusName) {
			this.statusName = statusName;
		}
	}

}
