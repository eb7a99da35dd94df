/*
 * Holds one record row; toString prints only name, header and result, so the other fields stay out
 * of log output.
 */
package com.dranetra.model;

public class PKRecordModel {
	public String name;
	public String header;
	public String create_time;
	public String content;
	public int result;
	public int status;
	public int bat_id;
	@Override
	public String toString() {
		return " PKRecordModel: name:" + name + " header:" + header
				+ "===== result:" + result + "======";
	}
	
}
