package com.dranetra.model;

/**
 * Amounts are kept as Strings and ids as ints. Parse price, credit or recharge before doing
 * arithmetic.
 */
public class MyCourseOrderModel {

	public static final String STATUS_BALANCE_ENOUGHT = "1";// 代表余额够，可报名
	public static final String STATUS_BALANCE_ENOUGHT_NOT = "0";// 代表余额不够，可报名
	/**班级实例id*/
	public int ciid;
	/**班级课程表id*/
	public int cid;
	/**卡券教师id*/
	public int cardteacher;
	/**教师姓名*/
	public String title;
	/**金额*/
	public String price;
	/**创建时间*/
	public String create_time;
	/**班级实例-开课时间*/
	public String start_time;
	/**班级实例-结束时间*/
	public String end_time;
	/**距离开课还剩多久，时间：秒*/
	public int left_time;
	/**余额*/
	public String credit;
	/**余额+充值金额*/
	public String recharge;
	/**卡券状态*/
	public int cardstate;
	/**总金额*/
	public String totalcredit;
	/**是否充值：0：否，1：是**/
	public String status;
	/**学段id，学科id， module，子modele ，模块id*/
	public String topid;
}
