/*
 * Groups a credit total with its list of trade records.
 */
package com.dranetra.model;

import java.util.List;

public class TradeRecordTotalModel {
	private String credit;
	/**
	 * Starts null rather than empty, so readers must check for null until the setter is called.
	 */
	private List<TradeRecordModel> tradeRecordModel = null;

	public String getCredit() {
		return credit;
	}

	public List<TradeRecordModel> getTradeRecordModel() {
		return tradeRecordModel;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setTradeRecordModel(List<TradeRecordModel> tradeRecordModel) {
		this.tradeRecordModel = tradeRecordModel;
	}
}
