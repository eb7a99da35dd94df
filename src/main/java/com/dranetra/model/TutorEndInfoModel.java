package com.dranetra.model;

/**
 * 微辅导 点击结束后的信息
 */
public class TutorEndInfoModel {
	/**
	 * Both values are strings, so parse them before comparing or adding.
	 */
	public String tutor_time;// 辅导总时间
	public String credit;// 需要支付学豆
}
