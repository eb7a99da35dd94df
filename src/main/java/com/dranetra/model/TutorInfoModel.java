package com.dranetra.model;

/**
 * 微辅导老师信息
 * 
 */
public class TutorInfoModel {
	public String subject;// 科目
	public String askWay;// 辅导时长
	public String content;// 问题描述
	public String image;// 问题图片
	public String grade;// 年级
	public String createTime;// 创建时间
	public String finishTime;// 完成时间
	public String tutorId;
	public String tId;// 老师id

	public String sId;// 问题id

	/**
	 * Per the field name, the count is in seconds. isOverTime is an int flag, not a boolean.
	 */
	public int remainSecond;// 距离结束剩余时间
	public int isOverTime;// 是否已结束

	public String operatorId;// 操作id 即是否在老师端操作

	public int status;// 状态 int
	public String statusType;//状态类型
	
	public int sendNum;// 给老师发送消息数量

	/**
	 * A string, so parse it before doing arithmetic.
	 */
	public String price;// 金额，单位学豆
}
