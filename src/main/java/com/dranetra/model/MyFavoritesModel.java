package com.dranetra.model;

public class MyFavoritesModel {

	public String id;//号码id
	public String create_time;// 收藏时间
	public String content;// 题目内容
	/**
	 * An empty photo means no picture, and an unset field is null, so check for both.
	 */
	public String photo;// 图片文件名（大图） 若为空，则表示没有图片
	public String photo_thumb;// 图片文件名（小图） 若为空，则表示没有图片
	public String grade;//题目grade
	public String subject;//题目subject
	/**
	 * An unset int reads 0, which means content.
	 */
	public int type; //收藏类型 0: 内容 1:片段 2: q 题目
	
	/*
	 "id":"1",//号码id
	 "create_time":"收藏时间"
	 "content":"10道语文+2道数学",//收藏的内容
	 "photo":"xxxxxxxxxxxx",//图片文件名（大图） 若为空，则表示没有图片
	 "photo_thumb":"xxxxxxxxxxxx",//图片文件名（小图） 若为空，则表示没有图片
	 */
}
