/*
 * Adds key and value to the inherited keyword fields; when built for header rows, the inherited
 * fields stay unset.
 */
package com.dranetra.model;

/**
 * 英语美文热点
 */
public class EnArticleModel extends ArticleKeywordModel {

	public String key;

	public String value;

}
