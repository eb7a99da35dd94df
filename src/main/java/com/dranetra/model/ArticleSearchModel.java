package com.dranetra.model;

/**
 * 美文搜索相关
 */
public class ArticleSearchModel {

	/**
	 * 作文id
	 */
	public String id;
	/**
	 * 作文标题
	 */
	public String title;
	/**
	 * 年级
	 */
	public String grade;
	/**
	 * 语文还是英语主题等，对应的美文分类里面的title
	 */
	public String language;
	/** 美文类型 */
	public String genre;
	/** 类型 */
	public int type;
	/** 字数 */
	public int word_cnt;
	/** 内容 */
	public String content;




}
