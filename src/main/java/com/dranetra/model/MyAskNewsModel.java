/*
 * Summary row for one entry in the ask-and-answer news list: header and thumbnail URLs, the latest
 * content, an int type, the update time and a message count, all handled through plain getters and
 * setters.
 */
package com.dranetra.model;

public class MyAskNewsModel {

	String header;// 用户头像图片 URL 路径
	String header_thumb;// 头像缩略图
	String content;// 提问/回答内容
	/**
	 * Takes 0, 1 or 2 as its comment lists. An instance whose type is never set reads 0, because
	 * int fields default to 0.
	 */
	int type;// 类型:  0：普通提问 1：随堂专家  2: 系统消息
	String update_time;// 回答/提问/系统消息现实时间
	/**
	 * Also reads 0 when it is never set.
	 */
	int count;//消息数
	
	public String getContent() {
		return content;
	}
	public int getCount() {
		return count;
	}
	public String getHeader() {
		return header;
	}
	public String getHeader_thumb() {
		return header_thumb;
	}
	public int getType() {
		return type;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public void setHeader_thumb(String header_thumb) {
		this.header_thumb = header_thumb;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	
}
