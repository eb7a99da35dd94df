/*
 * Holds one card's fields as text and numbers. cid, picUrl, content and start_time have only
 * setters, so they can be stored but not read back through this class.
 */
package com.dranetra.model;

/**
 * One card of the user's card list (card/lists, card/uselist), as CardListRequest and
 * UseCardListTask parse it.
 */
public class MyCardListModel {

	private String cid;
	private String id;
	private String name;
	private String picUrl;
	private String code;
	private String content;
	private String start_time;
	private String end_time;
	/**
	 * status, validity and choice are kept as plain ints and default to 0 until set. This class
	 * gives no meaning to their values.
	 */
	private int status;
	private int validity;
	private int choice;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getValidity() {
		return validity;
	}

	public void setValidity(int validity) {
		this.validity = validity;
	}

	public int getChoice() {
		return choice;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}
}
