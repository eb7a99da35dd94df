package com.dranetra.model;

public class CompositionModel  {

	
	/**
	 * The only values defined here for the you field.
	 */
	public static final int YOU_SHOW = 1;//有游戏
	public static final int YOU_GONE = 0;//没有游戏
	/**
	 * 	id  作文id
	 * 	title 作文标题
	 * 	grade 年级
	 * 	language 语文还是英语主题等，对应的美文分类里面的title
	 * 	genre 美文类型 
	 * 	type 类型
	 * 	word_cnt 字数
	 * 	content 内容（html）
	 * 	you 是否替换游戏
	 */
	public String id;
	public String title;
	public String grade;
	public String language;
	public String genre;
	public int type;
	public int word_cnt;
	public String content;
	public int you;
}
