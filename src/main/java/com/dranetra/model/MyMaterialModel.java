/*
 * Holds a user's profile material: phone number, password flag, invite-code settings, binding
 * state and type, school, signature, avatar, nickname, grade and sex. Private fields go through
 * getters and setters, while school_name, school_id and signature are public and are set directly.
 * The string constants are the values meant for is_password and authtype.
 */
package com.dranetra.model;

public class MyMaterialModel {

	/**
	 * Compare is_password with these two constants using equals. A field that was never set is
	 * null and matches neither.
	 */
	public static final String HAS_PASSWORD = "1";// 有密码
	public static final String NOT_HAS_PASSWORD = "0"; //无密码
	/**
	 * The codes "1" to "4" are for authtype, one for each binding source listed in the comment.
	 */
	public static final String AUTH_TYPE_YGT = "1";//绑定类型 1:本应用账号绑定 2：qq绑定 3:微信绑定 4:微博绑定
	public static final String AUTH_TYPE_QQ = "2";//绑定类型 1:本应用账号绑定 2：qq绑定 3:微信绑定 4:微博绑定
	public static final String AUTH_TYPE_WX = "3";//绑定类型 1:本应用账号绑定 2：qq绑定 3:微信绑定 4:微博绑定
	public static final String AUTH_TYPE_WB = "4";//绑定类型 1:本应用账号绑定 2：qq绑定 3:微信绑定 4:微博绑定

	
	private String phoneNumber;//电话号码
	private String is_password;// 是否是有密码 0:无密码  1：有密码 
	/**
	 * Reads false until setShowinvitecode(true) is called.
	 */
	private boolean showinvitecode; //显示自己的邀请码
	private String invitecode;// 邀请码
	private String hasBind;//是否绑定
	private String authtype;//绑定类型 1:本应用账号绑定 2：qq绑定 3:微信绑定 4:微博绑定
	
	/**
	 * These three public fields bypass the getter and setter pattern used by the rest of the
	 * class.
	 */
	public String school_name;// 所在学校名称
	public String school_id;//学校id
	public String signature;//个性签名
	
	private String headerPhoto; //头像图片
	private String name;//昵称
	private String grade;//年级
	private String sex;// 性别
	
	
	public String getAuthtype() {
		return authtype;
	}
	public String getGrade() {
		return grade;
	}
	public String getHasBind() {
		return hasBind;
	}
	public String getHeaderPhoto() {
		return headerPhoto;
	}
	public String getInvitecode() {
		return invitecode;
	}
	public String getIs_password() {
		return is_password;
	}
	public String getName() {
		return name;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getSex() {
		return sex;
	}
	public boolean isShowinvitecode() {
		return showinvitecode;
	}
	public void setAuthtype(String authtype) {
		this.authtype = authtype;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setHasBind(String hasBind) {
		this.hasBind = hasBind;
	}
	public void setHeaderPhoto(String headerPhoto) {
		this.headerPhoto = headerPhoto;
	}
	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}
	public void setIs_password(String is_password) {
		this.is_password = is_password;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setShowinvitecode(boolean showinvitecode) {
		this.showinvitecode = showinvitecode;
	}
	
}
