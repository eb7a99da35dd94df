/*
 * Holds one trade record as four strings (state, time, credit amount and content), read and
 * written only through the getters and setters.
 */
package com.dranetra.model;

/**
 * 交易记录模型
 */
public class TradeRecordModel {
	private String state;
	private String create_time;
	/**
	 * The amount stays text, so the caller must parse it to compute totals.
	 */
	private String credit;
	private String content;

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCredit() {
		return credit;
	}

	public String getState() {
		return state;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setState(String state) {
		this.state = state;
	}
}
