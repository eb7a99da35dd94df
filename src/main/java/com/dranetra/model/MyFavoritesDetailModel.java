/*
 * Public-field holder for opening one favorite: a link, a page and two ids.
 */
package com.dranetra.model;

public class MyFavoritesDetailModel {
	public String url;//url链接
	
	public String page;
	public String rq_id;
	public String q_id;//题目id
}
