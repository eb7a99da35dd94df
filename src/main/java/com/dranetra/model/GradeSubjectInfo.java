/*
 * Holds one selectable grade and subject entry, together with the label and code strings used to
 * describe such entries. Only the default constructor exists, so an instance is filled through its
 * setters: selected, the grade, subject and teaching-grade labels, and the gradeNum and subjectNum
 * codes. The static fields hold the labels and, separately, code strings such as "13" or "0".
 * Nothing in the class links a label to a code, so a caller must set gradeNum and subjectNum
 * itself alongside grade and subject.
 */
package com.dranetra.model;

public class GradeSubjectInfo {
	
	private boolean selected;
	private String grade;
	private String subject;
	private String teachingGrade;
	
	/**
	 * Code values repeat across groups: "2" is used by techingxiaoxue2Num, xiaoxue2Num and
	 * shuxue2Num. A code therefore means something only together with whether it sits in gradeNum
	 * or subjectNum.
	 */
	public static final String techingxiaoxue2Num = "2";
	public static final String techingchuzhong2Num = "3";
	public static final String techinggaozhong2Num = "4";
	
	public String gradeNum;
	public String subjectNum;
	
	/**
	 * These alias the boolean literals for passing to setSelected. A new instance starts
	 * unselected, because boolean fields default to false.
	 */
	public static boolean not_Selected = false;
	public static boolean is_Selected = true;
	
	public static  String none = "none";
	
	//第一个分组类型
	public static  String all = "全部";
	public static  String xiaoxue = "小学";
	public static  String chuyi = "初一";
	public static  String chuer = "初二";
	public static  String chusan = "初三";
	public static  String gaoyi = "高一";
	public static  String gaoer = "高二";
	public static  String gaosan = "高三";
	
	//第二个分组类型
	public static  String yuwen = "语文";
	public static  String shuxue = "数学";
	public static  String yingyu = "英语";
	public static  String shengwu = "生物";
	public static  String zhengzhi = "政治";
	public static  String lishi = "历史";
	public static  String dili = "地理";
	public static  String wuli = "物理";
	public static  String huaxue = "化学";
	
// 教程使用	
	public static String teachingGrade_xiaoxue = "小学";
	public static String teachingGrade_chuzhong = "初中";
	public static String teachingGrade_gaozhong = "高中";
	
	/**
	 * xiaoxue2NumDefault is "7", the same string as huaxue2Num in the subject group.
	 */
	public static String xiaoxue2NumDefault = "7";
	public static String xiaoxue2Num = "2";
	
	public static String chuyi2Num = "13";
	public static String chuer2Num = "14";
	public static String chusan2Num = "15";
	public static String gaoyi2Num = "16";
	public static String gaoer2Num = "17";
	public static String gaosan2Num = "18";
	/**
	 * gradeall2Num and subjectall2Num are both "0", and no other code string in this class uses
	 * "0".
	 */
	public static String gradeall2Num = "0";
	
	public static String yuwen2Num = "1";
	public static String shuxue2Num = "2";
	public static String yingyu2Num = "3";
	public static String lishi2Num = "4";
	public static String dili2Num = "5";
	public static String wuli2Num = "6";
	public static String huaxue2Num = "7";
	public static String shengwu2Num = "8";
	public static String zhengzhi2Num = "9";
	
	public static String subjectall2Num = "0";
	
	public String getGrade() {
		return grade;
	}

	public String getGradeNum() {
		return gradeNum;
	}

	public String getSubject() {
		return subject;
	}

	public String getSubjectNum() {
		return subjectNum;
	}

	public String getTeachingGrade() {
		return teachingGrade;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setGradeNum(String gradeNum) {
		this.gradeNum = gradeNum;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSubjectNum(String subjectNum) {
		this.subjectNum = subjectNum;
	}

	public void setTeachingGrade(String teachingGrade) {
		this.teachingGrade = teachingGrade;
	}

	/**
	 * Prints only the three labels and leaves out selected, gradeNum and subjectNum, so two
	 * entries with different codes can print the same.
	 */
	@Override
	public String toString() {
		return  " grade:" + grade +" subject:" + subject + " teachingGrade:" + teachingGrade;
	}
}
