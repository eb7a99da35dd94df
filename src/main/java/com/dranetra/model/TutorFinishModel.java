/*
 * Carries the tutoring time and the credits spent when a session ends, both as strings.
 */
package com.dranetra.model;

import java.io.Serializable;

/**
 * 结束辅导
 * 
 */
public class TutorFinishModel implements Serializable {
	private static final long serialVersionUID = -7040220931641405421L;
	public String tutor_time;// 辅导时间
	public String credit;// 耗费学豆
}
