/*
 * Describes one selectable complaint reason, with the fixed reason texts and their matching ids
 * declared as paired constants.
 */
package com.dranetra.model;

/**
 * 投诉 模型
 */
public class TouSuModel {
	public boolean sele;
	public String reason_id;// id
	public String reason;// 内容
	public String reason_desc;// 详细内容

	/**
	 * Takes the text first and the id second, so a pair goes in as new TouSuModel(ERROR,
	 * ERROR_ID).
	 */
	public TouSuModel(String reason, String reason_id) {
		super();
		this.reason = reason;
		this.reason_id = reason_id;
	}

	public static String ERROR = "老师解答错误";
	public static String NOT_DETAIL = "老师直接复制答案,敷衍回答";
	public static String CHEAR_BEAN = "老师涉嫌骗学豆";
	public static String NO_ANSWER = "老师未答题";
	public static String ERROR_ID = "101";
	public static String NOT_DETAIL_ID = "102";
	public static String CHEAR_BEAN_ID = "103";
	public static String NO_ANSWER_ID = "104";
}
