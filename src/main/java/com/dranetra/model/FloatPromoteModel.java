package com.dranetra.model;

import java.io.Serializable;

public class FloatPromoteModel  implements  Serializable{
//	title 标题
//	url  打开的外部url  或内部识别码
//	type 类型：目前“app”对应内部的  或者  “url” 打开外部
//	image: 图片地址
	public String title;
	/**
	 * Being Serializable, the whole object can go into an Intent extra.
	 */
	public String url;
	public String type;
	public String image;
}
