package com.dranetra.model;

public class RinkListModel {

	public String u_id;  // 用户id
	public String name;  // 用户昵称
	public String header; // 用户头像
	/**
	 * ranking and battle_count are strings, so parse them before comparing them as numbers.
	 */
	public String ranking; // 用户排名
	public String cnt;
	public String battle_count;//已挑战次数
}
