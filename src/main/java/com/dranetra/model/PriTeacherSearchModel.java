package com.dranetra.model;

import java.util.List;

/**
 * Public-field holder. Unset prices read as 0, not as absent, and unset strings and lists stay
 * null.
 */
public class  PriTeacherSearchModel  {

	/**个性标签*/
	public String ctag;
	/**文本介绍*/
	public String desc;
	/**语音介绍*/
	public String audio_desc;
	/**收费,月收费价格*/
	public int month_price;
	/**收费,周收费价格*/
	public int week_price;
    /**收费,月收费原价格*/
	public int old_month_price;
	/**收费,周收费原价格*/
	public int old_week_price;
    /**老师认证列表*/
	public List<String> certList;
	/**老师星级*/
	public String star;
	/**好评*/
	public String favourable_comment;
	/**老师成绩*/
	public String score;
	/**标签*/
	public String tag;
	
	
	
	public String header;
	public String name;
	public String grade;
	/**科目*/
	public String subject;
	/**老师id*/
	public String t_id;
	/**头像*/
	public String header_thumb;
	
	/** 上一次登录时间*/
	public String last_login_date;

}
