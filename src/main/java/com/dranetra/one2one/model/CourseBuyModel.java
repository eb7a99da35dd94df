/*
 * Serializable holder for one purchasable course listing. Every field is a string except
 * briefList, which is a list of short text lines.
 */
package com.dranetra.one2one.model;

import java.io.Serializable;
import java.util.List;

public class CourseBuyModel implements Serializable {
	
	public String code;//课程代码
	public String name;
	public String times;
	public String grade;//年级
	public String subject;//科目
	public String price;
	public String duration;
	public String type;
	public String is_top;
	public String yuanjia;
	public String course_type;
	public String yuanjia_msg;
	public String sale_msg;
	public List<String> briefList;
	


}
