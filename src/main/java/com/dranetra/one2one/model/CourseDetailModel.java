/*
 * Serializable holder for one course's detail fields. can_buy is the only int field, and every
 * other field is stored as text.
 */
package com.dranetra.one2one.model;

import java.io.Serializable;

public class CourseDetailModel implements Serializable {
	public int can_buy;
	public String times;
	public String name;
	public String price;
	public String purchase;
	public String price_msg;
	public String limit_msg;
	public String url;
	public String consult_url;
	public String title;
	public String desc;
	public String course_code;
	
}
