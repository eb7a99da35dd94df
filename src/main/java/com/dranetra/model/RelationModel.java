package com.dranetra.model;

public class RelationModel {

	/**
	 * The fields are package-private, so code outside com.dranetra.model must use the accessors. Both
	 * flags start false.
	 */
	boolean relation;//是否是伙伴
	boolean shield;//是否屏蔽
	int number;
	String ser_id;
	String topid;
	
	public int getNumber() {
		return number;
	}
	public String getSer_id() {
		return ser_id;
	}
	public String getTopid() {
		return topid;
	}
	public boolean isRelation() {
		return relation;
	}
	public boolean isShield() {
		return shield;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setRelation(boolean relation) {
		this.relation = relation;
	}
	public void setSer_id(String ser_id) {
		this.ser_id = ser_id;
	}
	public void setShield(boolean shield) {
		this.shield = shield;
	}
	public void setTopid(String topid) {
		this.topid = topid;
	}
	
	
}
