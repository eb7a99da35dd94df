/*
 * Article category entry that pairs a key with the title shown for it.
 */
package com.dranetra.model;

/**
 * 美文分类类型
 */
public class ArticleTypeModel {

	public String key;

	public String title;


}
