/*
 * Holds one entry of the user's question list: id, time, image bytes and URLs, grade, subject,
 * content, status and adoption fields, plus hasnew, message and image. The int constants name the
 * status codes, but questionResponseStatus is stored as a String and must be parsed before
 * comparing: Integer.parseInt("4") == QUESTION_STATUS_SOLVING is true. The full constructor sets
 * every field except message and questionPicMax, which stay null until their setters run. Because
 * the class is Serializable, its fields, including the pic bytes, take part in Java serialization.
 */
package com.dranetra.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The status codes cover 1 to 13 with no gaps, but they are not numbered in flow order: ADOPT_NO
 * is 5 and ADOPT_IS is 6.
 */
public class MyQuestionListModel implements Serializable{

	/** 提问后，代表成功 */
	public static final int QUESTION_STATUS_SEARCH_IS = 1; 
	/** 题目检索没有结果 */
	public static final int QUESTION_STATUS_SEARCH_NO = 2; 
	/** 等待认领 */
	public static final int QUESTION_STATUS_WAITSEIZED = 3;
	/** 正在解答 */
	public static final int QUESTION_STATUS_SOLVING = 4;	
	/** 回答是正确的 */
	public static final int QUESTION_STATUS_ADOPT_IS = 6;
	/** 回答是错误的 */
	public static final int QUESTION_STATUS_ADOPT_NO = 5;	
	/** 被拒绝 */
	public static final int QUESTION_STATUS_REJECT = 7;	
	/** 已结束 */
	public static final int QUESTION_STATUS_CLOSE = 8;	
	/** 随堂专家号码无人认领自动关闭 */
	public static final int QUESTION_STATUS_RELEASE_TIMEOUT = 9;
	/** 追答给答疑老师 */
	public static final int QUESTION_STATUS_ZHUIDA = 10;	
	/** 已评价 */
	public static final int QUESTION_STATUS_EVALUATION_HAS = 11;
	/** 追答时无老师领取，返回答疑者无答 3天后关闭 */
	public static final int QUESTION_STATUS_ASKED_TIMEOUT = 12;
	/** 未评价 */
	public static final int QUESTION_STATUS_EVALUATION_NO = 13;
	
	/** 目的地-未评价 */
	public static final String QUESTION_STATUS_DEST_EVALUATION_NO = "待评价";
	/** 目的地-已评价 */
	public static final String QUESTION_STATUS_DEST_EVALUATION_HAS = "已评价";
	/**
	 * 	hasnew = 1 
		message 
		image 
	*/
	
	private String questionId ; // 题目号码id
	private String time; // 提问时间
	/**
	 * Stored by reference: the constructor and setPic keep the caller's array, so later changes to
	 * that array show through getPic.
	 */
	private byte[] pic; // 名字对应服务器上的图片名 this will be empty if
						// questionResponseStatus=1（String)
	private String grade; // 提问的年级
	private String subject; // 提问的科目(String)
	private String content; // 用户的文字描述
	private String questionPic; // 原始提问大图 this will be empty if
								// questionResponseStatus=1(url)
	private String questionPicMax; // 原始提问小图(url)
	/**
	 * Holds the string form of the int constants above, for example "12" for
	 * QUESTION_STATUS_ASKED_TIMEOUT. Compare it with String.valueOf(QUESTION_STATUS_...) or parse
	 * it first.
	 */
	private String questionResponseStatus; // 答疑情况:见上方常量 QUESTION_STATUS_...
	private String adopt; // 回答是否正确
	private String update_time; // 更新时间
	private String type; // 类型
	private String questionResponseStatus_reason; // 数据库中reason字段存储当前存储的明文内容
	/**
	 * Takes 0 or 1 as its comment describes. Being an int, it reads 0 when never set, which
	 * matches the not-adopted value.
	 */
	private int self_status;//0：未采纳答疑  1：已采纳答疑
	private String picpath;//图片路径
	/**
	{
	 "questionId":"1",//题目id
	 "questionResponseStatus":"1",//答疑情况==1 代表成功， 
	 "question_pic":"Https://xxxx",//大图
	 "grade":"4",//年级
	 "subject":"4",//年级
	 "content":"提问后随堂专家回复的内容",//解答的内容
	 "time":"提问时间",
	 "selfStatus":"0",//0：未采纳答疑  1：已采纳答疑
	 "questionPicMax":"https://xxxxx"//大图链接
	 "hasadopt":"0",//0：未采纳答疑  1：已采纳答疑
	 "adoptTime":"0",//多久后会系统自动设为采纳答疑，0不会自动设置
	 "adoptTitle":"我已经解决好我的问题了",//采纳答疑的引导文字
	 "refuseAdoptTime":"0",//多久后系统自动采纳答疑，0表示不采纳，好评
	 "refuseAdoptTitle":"问题没有解决好吗",//不采纳答疑的引导文字
	 }
	 */
	private String hasnew;
	/**
	 * Neither constructor sets this field; only setMessage fills it.
	 */
	private String message;
	private String image;

	/**
	 * Leaves every field at its default: the strings and pic are null and self_status is 0.
	 */
	public MyQuestionListModel() {
		super();
	}

	/**
	 * Most adjacent parameters are Strings, so passing them in the wrong order still compiles.
	 * self_status is the only int and sits between update_time and type.
	 */
	public MyQuestionListModel(String questionId, String time, byte[] pic, String grade, String subject, String content,
			String questionPic, String questionResponseStatus, String adopt, String update_time, int self_status,
			String type, String questionResponseStatus_reason,String picpath,String hasnew,String image) {
		super();
		this.questionId = questionId;
		this.time = time;
		this.pic = pic;
		this.grade = grade;
		this.subject = subject;
		this.content = content;
		this.questionPic = questionPic;
		this.questionResponseStatus = questionResponseStatus;
		this.adopt = adopt;
		this.update_time = update_time;
		this.self_status = self_status;
		this.type = type;
		this.questionResponseStatus_reason = questionResponseStatus_reason;
		this.picpath = picpath;
		this.hasnew = hasnew;
		this.image = image;
	}

	public String getAdopt() {
		return adopt;
	}

	public String getContent() {
		return content;
	}

	public String getGrade() {
		return grade;
	}
	

	public String getHasnew() {
		return hasnew;
	}

	public String getImage() {
		return image;
	}

	public String getMessage() {
		return message;
	}

	public byte[] getPic() {
		return pic;
	}

	public String getPicpath() {
		return picpath;
	}
	
	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionPic() {
		return questionPic;
	}
	
	/**
	 * Only setQuestionPicMax fills this; the constructor leaves it null.
	 */
	public String getQuestionPicMax() {
		return questionPicMax;
	}

	public String getQuestionResponseStatus() {
		return questionResponseStatus;
	}

	public String getQuestionResponseStatus_reason() {
		return questionResponseStatus_reason;
	}

	public int getSelf_status() {
		return self_status;
	}

	public String getSubject() {
		return subject;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setAdopt(String adopt) {
		this.adopt = adopt;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setHasnew(String hasnew) {
		this.hasnew = hasnew;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPic(byte[] pic) {
		this.pic = pic;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setQuestionPic(String questionPic) {
		this.questionPic = questionPic;
	}

	public void setQuestionPicMax(String questionPicMax) {
		this.questionPicMax = questionPicMax;
	}

	public void setQuestionResponseStatus(String questionResponseStatus) {
		this.questionResponseStatus = questionResponseStatus;
	}

	public void setQuestionResponseStatus_reason(String questionResponseStatus_reason) {
		this.questionResponseStatus_reason = questionResponseStatus_reason;
	}

	public void setSelf_status(int self_status) {
		this.self_status = self_status;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	/**
	 * Includes message and every other field. Arrays.toString prints "null" for an unset pic and
	 * lists every byte value otherwise, so the output grows with the image size.
	 */
	@Override
	public String toString() {
		return "MyQuestionHistoryRecordModel [questionId=" + questionId + ", time=" + time + ", pic="
				+ Arrays.toString(pic) + ", self_status=" + self_status + ", grade=" + grade + ", subject=" + subject
				+ ", content=" + content + ", questionPic=" + questionPic + ", questionResponseStatus="
				+ questionResponseStatus + ", adopt=" + adopt + ", update_time=" + update_time + ", type=" + type
				+ ", questionResponseStatus_reason=" + questionResponseStatus_reason + " picpath:" + picpath
				+" hasnew:" + hasnew +" message:" + message +" image:" + image  + "]";
	}

	
}
