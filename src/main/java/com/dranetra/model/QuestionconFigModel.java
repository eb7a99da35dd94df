/*
 * Holds question settings, together with the constant key names and the "1"/"0" switch values that
 * go with them.
 */
package com.dranetra.model;

public class QuestionconFigModel {
	/**
	 * The moderation_timeout field starts at 0, not at this default, until it is assigned.
	 */
	public static final int MODERATION_TIMEOUT_DEFAULT = 25; //提问超时默认值
	public static final String SP_moderation_timeout = "SP_moderation_timeout";
	public static final String SP_adopt_allow_qa = "SP_adopt_allow_qa";
	public static final String SP_ASK_TO_SEARCH = "SP_ASK_TO_SEARCH"; // 提问前先搜索开关，1开，0关
	public static final String ALLOW_ASK_OPEN = "1";// 允许提问，1代表开
	public static final String ALLOW_ASK_CLOSE = "0";// 关
	public static String ASK_TO_SEARCH_OPEN = "1"; // 开
	public static String ASK_TO_SEARCH_CLOSE = "0";// 关
	
	public int moderation_timeout;
	public String adopt_allow_qa;
	public String reward_credit_string;
	
	/**
	 * Prints only moderation_timeout and adopt_allow_qa, and leaves out reward_credit_string.
	 */
	public String toString() {
		return "moderation_timeout:" + moderation_timeout + " adopt_allow_qa:" + adopt_allow_qa;
	}
}
