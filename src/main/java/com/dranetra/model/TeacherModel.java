/*
 * Describes a tutoring teacher within a service relationship: profile fields plus service type,
 * service status, a new-reply flag and start and end times. Codes such as status, gender and the
 * new flag are held as strings and matched against the public static string constants declared
 * beside them. The no-argument constructor leaves every field null, and the two-argument one fills
 * only name and header, so every other field must come through the setters.
 */
package com.dranetra.model;

import java.io.Serializable;

// 辅导老师model
public class TeacherModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String servicetype;// 服务方式 天day,周week,月month,季quarter
	/**
	 * Of the three status codes, only 2 and 3 have constants below.
	 */
	private String servicestatus;// 服务状态 1等候 2服务中 3已完成；
	/**
	 * These constants are static but not final, so their values are shared across the whole
	 * process and any code can reassign them.
	 */
	public static String SERVICE_STATUS_ON_GONING = "2";// 服务中
	public static String SERVICE_STATUS_COMPLEATE = "3";// 完成
	private String name;// name老师姓名
	private String t_id;// 老师id；
	private String header;// 老师头像地址
	private String header_thumb;// 老师缩略图头像地址
	private String fans_count;// 老师粉丝
	private String score;// 老师分数
	private String stu_count;// stu_count 答疑学生数
	private String subject;// 老师科目
	private String grade;// 老师年级
	private String gender;// gender性别 1 男 2 女 ；
	private String isnew;// 是否新回复 0 无 1 有

	/**
	 * Pair these with isnew: NEW_IS.equals(getIsnew()) is true only for the string "1", and a null
	 * isnew matches neither constant.
	 */
	public static String NEW_IS = "1";// 提示
	public static String NEW_NO = "0";// 不提示

	/**
	 * Matched against gender; a null gender or any other code equals neither constant.
	 */
	public static String GENDER_MAN = "1";
	public static String GENDER_WOMEN = "2";
	private String start_time;// 答疑开始时间
	private String end_time;// 答疑结束时间

	public TeacherModel() {
		super();
	}

	public TeacherModel(String name, String header) {
		super();
		this.name = name;
		this.header = header;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getFans_count() {
		return fans_count;
	}

	public String getGender() {
		return gender;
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

	public String getIsnew() {
		return isnew;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public String getServicestatus() {
		return servicestatus;
	}

	public String getServicetype() {
		return servicetype;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getStu_count() {
		return stu_count;
	}

	public String getSubject() {
		return subject;
	}

	public String getT_id() {
		return t_id;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setServicestatus(String servicestatus) {
		this.servicestatus = servicestatus;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStu_count(String stu_count) {
		this.stu_count = stu_count;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

	/**
	 * Prints the teacher id under the label s_id and leaves out the service type, status, times,
	 * subject and counts.
	 */
	@Override
	public String toString() {
		return " s_id:" + t_id + " header:" + header + " header_thumb:"
				+ header_thumb + " name:" + name + " isnew:" + isnew
				+ " gender:" + gender + " grade:" + grade + " score:" + score;
	}

}
