/*
 * One row of the article helper list. ArticleHelperItemBiz fills it either as an article, through
 * the setters, or as a keyword header, through the three word lists.
 */
package com.dranetra.model;

import java.util.ArrayList;
import java.util.List;

public class ArticleHelperItemModel {

	private String id;

	private String genre;

	/**
	 * The lists start out empty and have no setters; callers add to the live list that the getter
	 * returns, which is how header rows get their keywords.
	 */
	private List<ArticleKeywordModel> featureWords = new ArrayList<ArticleKeywordModel>();
	private List<ArticleKeywordModel> hotWords = new ArrayList<ArticleKeywordModel>();
	private List<ArticleKeywordModel> englishWords = new ArrayList<ArticleKeywordModel>();

	private String article_title;

	private String word_cnt;

	private String grade;

    private String content;

    /**
     * Header rows never call the setters, so their strings stay null and type stays 0.
     */
    private int type;

    public String getArticle_title() {
        return article_title;
    }

    public String getContent() {
        return content;
    }

    public List<ArticleKeywordModel> getEnglishWords() {
        return englishWords;
    }

    public List<ArticleKeywordModel> getFeatureWords() {
        return featureWords;
    }

    public String getGenre() {
        return genre;
    }

    public String getGrade() {
        return grade;
    }

    public List<ArticleKeywordModel> getHotWords() {
        return hotWords;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getWord_cnt() {
        return word_cnt;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWord_cnt(String word_cnt) {
        this.word_cnt = word_cnt;
    }

}
