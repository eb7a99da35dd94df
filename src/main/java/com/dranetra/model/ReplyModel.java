/*
 * A question reply entry: the question id, author name and avatar, text, date and two image
 * strings. The constructor sets all of them, and afterwards they change only through plain
 * setters.
 */
package com.dranetra.model;

public class ReplyModel {

	/**
	 * The fields are package-private, so classes in com.dranetra.model can write them without the
	 * setters.
	 */
	String qid;
	String name;
	String avator;
	String content;
	String date;
	String imageContent;
	String imageDetail;
	
	/**
	 * All seven arguments are Strings, so passing them out of order still compiles. The order is
	 * qid, name, avator, content, date, imageContent, imageDetail.
	 */
	public ReplyModel(String qid, String name, String avator, String content,
			String date, String imageContent, String imageDetail) {
		this.qid = qid;
		this.name = name;
		this.avator = avator;
		this.content = content;
		this.date = date;
		this.imageContent = imageContent;
		this.imageDetail = imageDetail;
	}
	
	public String getAvator() {
		return avator;
	}
	public String getContent() {
		return content;
	}
	public String getDate() {
		return date;
	}
	public String getImageContent() {
		return imageContent;
	}
	public String getImageDetail() {
		return imageDetail;
	}
	public String getName() {
		return name;
	}
	public String getQid() {
		return qid;
	}
	public void setAvator(String avator) {
		this.avator = avator;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setImageContent(String imageContent) {
		this.imageContent = imageContent;
	}
	public void setImageDetail(String imageDetail) {
		this.imageDetail = imageDetail;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	
}
