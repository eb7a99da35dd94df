/*
 * Describes one image item with a title, a type, a sort value and two link fields, url and link.
 */
package com.dranetra.model;

public class UserHeadImageModel {
	public String image;// : "图片地址"
	public String url;// : "跳转地址"
	public String param;// : "参数(未来预备)"
	public String title;// : "标题"
	public String type;
	public String sort;
	public String link; // 跳转地址
	
	public UserHeadImageModel() {
		super();
	}
	/**
	 * Parameters follow the field order; the no-argument constructor instead leaves every field
	 * null.
	 */
	public UserHeadImageModel(String image, String url, String param,
			String title, String type, String sort, String link) {
		super();
		this.image = image;
		this.url = url;
		this.param = param;
		this.title = title;
		this.type = type;
		this.sort = sort;
		this.link = link;
	}
}
