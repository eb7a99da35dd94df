package com.dranetra.model;

import java.io.Serializable;

/**
 * <p>类描述： 增加辅导传递的新协议中，返回的有关的</p> 
 */
public class AskModel implements Serializable{
 
	/**
	 * A fixed serialVersionUID keeps serialized copies readable. Every field is a string except
	 * is_finish.
	 */
	private static final long serialVersionUID = -7024104850236812297L;

	/**
	 * 家长id
	 */
	public  String tutor_id;
	
	/**
	 * 学生id
	 */
	public  String s_id;
	
	/**
	 * 老师id
	 */
	public  String t_id;
	
	/**
	 * 群id
	 */
	public  String group_id;
	
	/**
	 * 服务完成的时间
	 */
	public  String going_time;
	/**
	 * 服务是否已经完成:是否被解散:1表示 解散    0 表示未被解散
	 */
	public  int is_finish;
}
