package com.dranetra.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
public class TaskSigninInfoModel {
	public String nowdate;// String 当前日期
	public int serial;// Int 当前连续签到次数
	
	/**
	 * Starts empty rather than null, so it can be iterated before it is filled.
	 */
	public List<String> signInDays=new ArrayList<String>();
}
