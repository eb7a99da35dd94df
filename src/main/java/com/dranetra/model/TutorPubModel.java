/*
 * Carries the group id, push channel, default teacher id and an info string for a tutoring
 * request.
 */
package com.dranetra.model;

import java.io.Serializable;

/**
 * 微辅导 请求老师关系信息
 */
public class TutorPubModel implements Serializable {
	private static final long serialVersionUID = 4745194570505856960L;
	public String group_id;// 群组Id
	public String group_name;// 推送消息通道
	public String tutor_id;// 默认老师id
	public String info;// 信息中间数据
}
