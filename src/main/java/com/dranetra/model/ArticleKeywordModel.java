/*
 * Keyword entry shared by all three article sections; the English form extends it as
 * EnArticleModel.
 */
package com.dranetra.model;

import java.io.Serializable;

/**
 * 美文热点
 */
public class ArticleKeywordModel implements Serializable {


	private static final long serialVersionUID = 1L;

    /**
     * 效果热点说明：1 代表最新 2代表最热
     */
    public int hot;

	/**
	 * 热点标题
	 */
	public String hk_keyword;

	/**
	 * 热点id
	 */
	public String hk_num;


}
