/*
 * Holds the personal-center summary for one user: avatar header, name, sex, grade, stage, star
 * level and several counts. Every count except teacher_count is a string as received, so numeric
 * use needs parsing, for example Integer.parseInt(getFav_count()). teacher_count is an int and
 * reads 0 when it is never set. BOY and GIRL are the codes for sex.
 */
package com.dranetra.model;

public class MyPersonCenterModel {
/**
 "header" 头像
 "sex" 性别 1：男 2：女
 "grade" 年级
 "stage" 学段 在PersonInfo中定义
 "star" 星级
 "fav_count" 收藏数量
 "question_count" 答疑数量
 "service_count" 创客数量
 "study_bean_count" 学豆数量
 "card_count" 卡券数量
 "storage_count" 网盘文件数量

*/
	
	public static final String BOY = "1";//男孩
	/**
	 * Test sex against BOY ("1") or GIRL ("2") with equals. An unset sex is null, so
	 * BOY.equals(getSex()) returns false instead of throwing a NullPointerException.
	 */
	public static final String GIRL = "2";//女孩
	
	private String header;
	private String name;
	private String sex;/** 性别：1：男  2：女 */
	private String grade;
	private String stage;
	private String star;
	private String study_bean_count;
	private String fav_count;
	private String question_count;
	/**
	 * follow_count has a getter and a setter but does not appear in the key list above.
	 */
	private String follow_count;
	private String card_count;
	private String service_count;
	private String storage_count;
	 /**
	  * This is the only count held as an int, so it can be used in arithmetic without parsing.
	  */
	 private int teacher_count; //关注教师数量
	
	public String getCard_count() {
		return card_count;
	}
	public String getFav_count() {
		return fav_count;
	}
	public String getFollow_count() {
		return follow_count;
	}
	public String getGrade() {
		return grade;
	}
	public String getHeader() {
		return header;
	}
	public String getName() {
		return name;
	}
	public String getQuestion_count() {
		return question_count;
	}
	public String getService_count() {
		return service_count;
	}
	public String getSex() {
		return sex;
	}
	public String getStage() {
		return stage;
	}
	public String getStar() {
		return star;
	}
	public String getStorage_count() {
		return storage_count;
	}
	public String getStudy_bean_count() {
		return study_bean_count;
	}
	public void setCard_count(String card_count) {
		this.card_count = card_count;
	}
	public void setFav_count(String fav_count) {
		this.fav_count = fav_count;
	}
	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setQuestion_count(String question_count) {
		this.question_count = question_count;
	}
	public void setService_count(String service_count) {
		this.service_count = service_count;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public void setStorage_count(String storage_count) {
		this.storage_count = storage_count;
	}
	public void setStudy_bean_count(String study_bean_count) {
		this.study_bean_count = study_bean_count;
	}
	public int getTeacher_count() {
		return teacher_count;
	}
	public void setTeacher_count(int teacher_count) {
		this.teacher_count = teacher_count;
	}
	
	
}
