/*
 * Carries one purchased-class row as plain strings: the avatar reference, teacher name, grade,
 * class state and class type. The five-argument constructor fills every field at once, the setters
 * allow later changes and the getters read the values back.
 */
package com.dranetra.model;

public class HasBuyModel {

	String avator;
	String teacherName;
	String grade;
	String classState;
	String classType;
	
	/**
	 * Arguments are assigned by name rather than in parameter order, and null values are stored as
	 * given.
	 */
	public HasBuyModel(String avator, String teacherName, String grade, String classState, String classType){
		this.avator = avator;
		this.grade = grade;
		this.classState = classState;
		this.teacherName = teacherName;
		this.classType = classType;
	}
	
	public String getAvator() {
		return avator;
	}
	public String getClassState() {
		return classState;
	}
	public String getClassType() {
		return classType;
	}
	public String getGrade() {
		return grade;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setAvator(String avator) {
		this.avator = avator;
	}
	public void setClassState(String classState) {
		this.classState = classState;
	}
	public void setClassType(String classType) {
		this.classType = classType;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setGradeName(String teacherName) {
		this.teacherName = teacherName;
	}
	
	
}
