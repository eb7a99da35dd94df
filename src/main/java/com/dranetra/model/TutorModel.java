package com.dranetra.model;

// 老师 model
public class TutorModel {
	/**
	 * Fields are package-private, so classes in com.dranetra.model can read and write them without
	 * going through the getters.
	 */
	String dnd;// 勿扰模式
	String top;// 置顶
	String shield;// 屏蔽老师

	String fans_count;// 粉丝人数
	/**
	 * Unlike the constants in TeacherModel, 0 (undisclosed) is also a value here.
	 */
	String gender;// 老师性别：1男 2 女 0 保密
	String grade;// 老师年级
	String header;// 头像地址 大图
	String header_thumb;// 头像地址小图

	String name;// 名字
	String star; // 星级
	String stu_count;// 答疑人数
	/**
	 * Subject codes are strings, so compare them with equals, not as numbers.
	 */
	String subject;// 老师科目（辅导科目）：5 英语 4 物理 3 化学 2 数学 1 语文

	public String getDnd() {
		return dnd;
	}

	public String getFans_count() {
		return fans_count;
	}

	public String getGender() {
		return gender;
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

	public String getName() {
		return name;
	}

	public String getShield() {
		return shield;
	}

	public String getStar() {
		return star;
	}

	public String getStu_count() {
		return stu_count;
	}

	public String getSubject() {
		return subject;
	}

	public String getTop() {
		return top;
	}

	public void setDnd(String dnd) {
		this.dnd = dnd;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public void setName(String name) {
		this.name = name;
	}

	public void setShield(String shield) {
		this.shield = shield;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setStu_count(String stu_count) {
		this.stu_count = stu_count;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTop(String top) {
		this.top = top;
	}

}
