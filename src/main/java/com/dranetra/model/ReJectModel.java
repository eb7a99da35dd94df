/*
 * A rejection reason text paired with its string id, plus a sele selection flag.
 */
package com.dranetra.model;

public class ReJectModel {

	/**
	 * Each reason text pairs with an id constant below, from ANSWER_ERROR with "1" to
	 * ANSWER_LONGTIME_RESPONSE with "4". The constructor does not check that a pair matches.
	 */
	public static String ANSWER_LONGTIME_RESPONSE = "长时间未回答";
	
	public static String ANSWER_NOT_DETAIL = "回答不详细";
	public static String ANSWER_NOT_RELATION = "回答与提问无关";
	
	public static String ANSWER_ERROR = "回答不正确";
	
	public static String ANSWER_ERROR_ID = "1";
	public static String ANSWER_NOT_DETAIL_ID = "2";
	public static String ANSWER_NOT_RELATION_ID = "3";
	public static String ANSWER_LONGTIME_RESPONSE_ID = "4";
	
	
	public ReJectModel(String reason,String reason_id) {
		this.reason = reason;
		this.reason_id = reason_id;
	}
	
	public String reason_desc;
	public String reason;
	public String reason_id;
	public boolean sele;
}
