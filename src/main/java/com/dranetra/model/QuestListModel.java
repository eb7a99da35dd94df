/*
 * Row for a question list entry: three long ids and several display strings, each behind a plain
 * getter and setter with no checks, plus a toString for logging.
 */
package com.dranetra.model;

public class QuestListModel {


	/**
	 * The ids are primitive longs, so an id that was never set reads 0 rather than null.
	 */
	private long q_id ; 
	private long a_id;
	private long t_id;
	private String name;
	private String header;
	private String grade;
	private String subject;
	private String content;
	private String answer_time;
	private String header_thumb;
	private String photo_thumb;
	public long getA_id() {
		return a_id;
	}
	public String getAnswer_time() {
		return answer_time;
	}
	public String getContent() {
		return content;
	}
	public String getGrade() {
		return grade;
	}
	public String getHeader() {
		return header;
	}
	public String getHeader_thumb() {
		return header_thumb;
	}
	public String getName() {
		return name;
	}
	public String getPhoto_thumb() {
		return photo_thumb;
	}
	public long getQ_id() {
		return q_id;
	}
	public String getSubject() {
		return subject;
	}
	public long getT_id() {
		return t_id;
	}
	public void setA_id(long a_id) {
		this.a_id = a_id;
	}
	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public void setHeader_thumb(String header_thumb) {
		this.header_thumb = header_thumb;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoto_thumb(String photo_thumb) {
		this.photo_thumb = photo_thumb;
	}
	public void setQ_id(long q_id) {
		this.q_id = q_id;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setT_id(long t_id) {
		this.t_id = t_id;
	}
	/**
	 * Prints every field, but a_id is labelled aid and q_id comes last between the ===== markers.
	 * For example, a row with a_id 5 and q_id 9 starts with " QuestListModel: aid:5" and ends with
	 * "===== q_id:9======".
	 */
	public String toString() {
		return " QuestListModel: aid:"+a_id + " t_id:"+t_id + " name:"+name + " header:"+header
				+" grade:"+grade + " subject:"+subject +" content:"+content + " answer_time:"+answer_time 
				+" header_thumb:"+header_thumb + " photo_thumb:"+photo_thumb
				+ "===== q_id:" + q_id + "======";
	}

}
