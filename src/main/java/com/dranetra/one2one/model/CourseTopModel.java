/*
 * Serializable holder for course listing fields, all strings. It shares most fields with
 * CourseBuyModel, adds buy_num, base_num and bnum_msg, and has no grade, subject, yuanjia or
 * briefList.
 */
package com.dranetra.one2one.model;

import java.io.Serializable;

public class CourseTopModel implements Serializable {
	public String code;
	public String name;
	public String times;
	public String buy_num;
	public String base_num;
	public String bnum_msg;
	public String is_top;
	public String type;
	public String duration;
	public String course_type;
	public String price;
	public String sale_msg;
	public String yuanjia_msg;
}
