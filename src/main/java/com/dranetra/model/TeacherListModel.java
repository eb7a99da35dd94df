/*
 * Carries one teacher entry for a list view: identity, grade and subject, ratings, counts and the
 * prices of day, week, month and quarter service plans, all private behind getters and setters.
 * The single constructor is the only way to build one, so every field starts from a value the
 * caller supplies, and the setters can later replace single fields. Prices and the old week and
 * month prices are ints, while counts, scores and dates stay as strings, so any arithmetic on them
 * needs parsing by the caller.
 */
package com.dranetra.model;

import java.util.List;

public class TeacherListModel {
	private String t_id;// t_id
	private String desc;// desc 一句话介绍
	/**
	 * The prices are primitives, so they are never null; a caller with no price must still pass an
	 * int.
	 */
	private int day_price;// day_price 天服务方式价格
	private int month_price;// month_price 包月服务方式单价
	private int quarter_price;// quarter_price 包季度服务方式单价
	private int week_price;// week_price 周服务方式价格
	private String stereoscopic_note;// 立体教案
	/**
	 * Counts and scores such as this one are strings, not numbers, so sorting or summing them
	 * needs parsing first.
	 */
	private String fans_count;// 粉丝数
	private String audio_desc;// audio_desc 语音介绍
	private String grade;// 年级
	private String subject;// subject 科目
	private String header;// header
	private String header_thumb;// header_thumb 缩略图
	private String name;// name 姓名
	private String score_count;// score_count 评分人数
	private String score;// score 评分
	private String answer_count;// answer_count 解题个数
	private String stage;// 学科
	private String title;// title 老师称号/头衔
	private String day_limit;// 服务方式限量
	private String audio_note;// 语音时长
	private String order_count;// 订购数
	private String last_login_date;// 最后登陆时间 yyyy-MM-dd
	private String star;// star 服务星级
	private int week_oldprice;// 周原价
	private int month_oldprice;// 月原价
	private String salesprourl;
	private String favourable_comment;// 列表上显示的辅导老师的好评标签
	private String ctag;// 列表中服务状态
	/**
	 * Holds the caller's list itself, not a copy, so later changes made through that list or
	 * through getCer show up in both places.
	 */
	private List<String> cer;// 证书

	/**
	 * Takes all 30 values by position, and the order differs from the field order: salesprourl
	 * comes before week_oldprice and month_oldprice, and ctag, cer and favourable_comment close
	 * the list. Many neighbouring parameters share the type String or int, so swapping two of them
	 * still compiles and callers must match this order exactly; passing month_oldprice where
	 * week_oldprice is expected stores the wrong price without any error.
	 */
	public TeacherListModel(String t_id, String desc, int day_price,
			int month_price, int quarter_price, int week_price,
			String stereoscopic_note, String fans_count, String audio_desc,
			String grade, String subject, String header, String header_thumb,
			String name, String score_count, String score,
			String answer_count, String stage, String title, String day_limit,
			String audio_note, String order_count, String last_login_date,
			String star, String salesprourl, int week_oldprice,
			int month_oldprice, String ctag, List<String> cer,
			String favourable_comment) {
		super();
		this.t_id = t_id;
		this.desc = desc;
		this.day_price = day_price;
		this.month_price = month_price;
		this.quarter_price = quarter_price;
		this.week_price = week_price;
		this.stereoscopic_note = stereoscopic_note;
		this.fans_count = fans_count;
		this.audio_desc = audio_desc;
		this.grade = grade;
		this.subject = subject;
		this.header = header;
		this.header_thumb = header_thumb;
		this.name = name;
		this.score_count = score_count;
		this.score = score;
		this.answer_count = answer_count;
		this.stage = stage;
		this.title = title;
		this.day_limit = day_limit;
		this.audio_note = audio_note;
		this.order_count = order_count;
		this.last_login_date = last_login_date;
		this.star = star;
		this.salesprourl = salesprourl;
		this.week_oldprice = week_oldprice;
		this.month_oldprice = month_oldprice;
		this.ctag = ctag;
		this.favourable_comment = favourable_comment;
		this.cer = cer;
	}
	/**
	 * Getters return the stored values as they are; for cer that is the same list object, not a
	 * copy.
	 */
	public String getAnswer_count() {
		return answer_count;
	}
	public String getAudio_desc() {
		return audio_desc;
	}
	public String getAudio_note() {
		return audio_note;
	}
	public List<String> getCer() {
		return cer;
	}
	public String getCtag() {
		return ctag;
	}
	public String getDay_limit() {
		return day_limit;
	}
	public int getDay_price() {
		return day_price;
	}
	public String getDesc() {
		return desc;
	}
	public String getFans_count() {
		return fans_count;
	}
	public String getFavourable_comment() {
		return favourable_comment;
	}
	public String getGrade() {
		return grade;
	}
	public String getHeader() {
		return header;
	}
	public String getHeader_thumb() {
		return header_thumb;
	}
	public String getLast_login_date() {
		return last_login_date;
	}
	public int getMonth_oldprice() {
		return month_oldprice;
	}
	public int getMonth_price() {
		return month_price;
	}
	public String getName() {
		return name;
	}
	public String getOrder_count() {
		return order_count;
	}
	public int getQuarter_price() {
		return quarter_price;
	}
	public String getSalesprourl() {
		return salesprourl;
	}
	public String getScore() {
		return score;
	}
	public String getScore_count() {
		return score_count;
	}
	public String getStage() {
		return stage;
	}
	public String getStar() {
		return star;
	}
	public String getStereoscopic_note() {
		return stereoscopic_note;
	}
	public String getSubject() {
		return subject;
	}
	public String getT_id() {
		return t_id;
	}
	public String getTitle() {
		return title;
	}
	public int getWeek_oldprice() {
		return week_oldprice;
	}
	public int getWeek_price() {
		return week_price;
	}
	/**
	 * Setters replace one field at a time with no checks, so null strings and negative prices are
	 * stored as given.
	 */
	public void setAnswer_count(String answer_count) {
		this.answer_count = answer_count;
	}
	public void setAudio_desc(String audio_desc) {
		this.audio_desc = audio_desc;
	}
	public void setAudio_note(String audio_note) {
		this.audio_note = audio_note;
	}
	/**
	 * Stores the given list reference, shared with the caller, just as the constructor does.
	 */
	public void setCer(List<String> cer) {
		this.cer = cer;
	}
	public void setCtag(String ctag) {
		this.ctag = ctag;
	}
	public void setDay_limit(String day_limit) {
		this.day_limit = day_limit;
	}
	public void setDay_price(int day_price) {
		this.day_price = day_price;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}
	public void setFavourable_comment(String favourable_comment) {
		this.favourable_comment = favourable_comment;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public void setHeader_thumb(String header_thumb) {
		this.header_thumb = header_thumb;
	}
	public void setLast_login_date(String last_login_date) {
		this.last_login_date = last_login_date;
	}
	public void setMonth_oldprice(int month_oldprice) {
		this.month_oldprice = month_oldprice;
	}
	public void setMonth_price(int month_price) {
		this.month_price = month_price;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}
	public void setQuarter_price(int quarter_price) {
		this.quarter_price = quarter_price;
	}
	public void setSalesprourl(String salesprourl) {
		this.salesprourl = salesprourl;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setScore_count(String score_count) {
		this.score_count = score_count;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public void setStereoscopic_note(String stereoscopic_note) {
		this.stereoscopic_note = stereoscopic_note;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setT_id(String t_id) {
		this.t_id = t_id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWeek_oldprice(int week_oldprice) {
		this.week_oldprice = week_oldprice;
	}
	public void setWeek_price(int week_price) {
		this.week_price = week_price;
	}

	/**
	 * Builds a debug string from 22 of the fields; header, last_login_date, week_oldprice,
	 * month_oldprice, salesprourl, favourable_comment, ctag and cer are not printed. Most labels
	 * have no colon before the value, and "name:" is joined directly to "day_price:", so a name X
	 * with day_price 20 prints as "name:Xday_price:20 t_id:...".
	 */
	@Override
	public String toString() {
		return "name:" + name + "day_price:" + day_price + " t_id:" + t_id
				+ " desc:" + desc + " month_price" + month_price
				+ "  quarter_price" + quarter_price + "  stereoscopic_note"
				+ stereoscopic_note + "  fans_count" + fans_count + "  audio_desc"
				+ audio_desc + "  subject" + subject + "  score_count"
				+ score_count + "  score" + score + "  answer_count"
				+ answer_count + "  stage" + stage + "  week_price"
				+ week_price + "  title" + title + "  header_thumb"
				+ header_thumb + "  day_limit" + day_limit + "  audio_note"
				+ audio_note + "  grade" + grade + " star:" + star
				+ "  order_count" + order_count;
	}
}
