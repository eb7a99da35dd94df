/*
 * Holds one teacher's profile strings and an int playback status. Every field is read and written
 * only through plain getters and setters, so any rule about valid values lives in the callers. The
 * int constants name the values that playeStaus is meant to take.
 */
package com.dranetra.model;

public class MyTeacherModel {

	/**
	 * Status codes for playeStaus. Not_Start shares 0 with the field's initial value, so a new
	 * object reads as Not_Start until setPlayeStaus is called.
	 */
	public static final int PLAY = 1;
	public static final int PAUSE = 2;
	public static final int Not_FINISH = 3;
	public static final int FINISH = 4;
	public static final int Not_Start = 0;
	private int playeStaus = 0;

	private String grade;
	private String photo;
	private String starLevel;
	private String subject;
	private String title;
	private String nickName;
	private String describe;
	private String myVoice;
	private String tcId;

	public String getDescribe() {
		return describe;
	}

	public String getGrade() {
		return grade;
	}

	public String getMyVoice() {
		return myVoice;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoto() {
		return photo;
	}

	public int getPlayeStaus() {
		return playeStaus;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public String getSubject() {
		return subject;
	}

	public String getTcId() {
		return tcId;
	}

	public String getTitle() {
		return title;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setMyVoice(String myVoice) {
		this.myVoice = myVoice;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Stores any int without a check, so a value outside 0 to 4 is kept as given.
	 */
	public void setPlayeStaus(int playeStaus) {
		this.playeStaus = playeStaus;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTcId(String tcId) {
		this.tcId = tcId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
