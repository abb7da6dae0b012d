/*
 * Nests the paid work-order list as content.workList, each entry a PayHistory, with getters only.
 */
package com.velrolor.chebao.bean;

import java.util.List;

/**
 * work!getHisWorkList 的应答: {"content":{"workList":[...]}}
 */
public class PayHistoryResult {

	private Content	content;

	public Content getContent() {
		return content;
	}

	public static class Content {

		private List<PayHistory>	workList;

		public List<PayHistory> getWorkList() {
			return workList;
		}
	}
}
