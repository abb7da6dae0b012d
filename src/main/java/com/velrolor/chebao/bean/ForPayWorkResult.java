/*
 * Mirrors the nested response of unpaid work orders: content holds workList, and each Work gives
 * its workSeq and plate.
 */
package com.velrolor.chebao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * work!getWorkList 的应答: {"content":{"workList":[{"workSeq","plateNbr"}]}}, 待支付的工单
 */
public class ForPayWorkResult {

	private Content	content;

	public Content getContent() {
		return content;
	}

	public static class Content {

		private List<Work>	workList;

		/**
		 * Null if the list was never filled, so check before iterating.
		 */
		public List<Work> getWorkList() {
			return workList;
		}
	}

	/**
	 * Serializable, so a Work can be put into an Intent or Bundle extra.
	 */
	public static class Work implements Serializable {

		private static final long	serialVersionUID	= 1L;

		private String	workSeq;
		private String	plateNbr;

		public String getWorkSeq() {
			return workSeq;
		}

		public String getPlateNbr() {
			return plateNbr;
		}
	}
}
