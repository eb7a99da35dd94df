/*
 * Plain row holder for the SdkInfo table with its CREATE statement; serialNum is the NOT NULL
 * column that SdkInfoDao uses as its lookup key.
 */
package com.minobex.digitalpen.db;

/**
 * SDK信息类，用于数据库的操作
 */
public class SdkInfo {
	// id
	public int id;
	// 名称
	public String name;
	// 版本
	public String version;
	// 注册的序列号
	public String regId;
	// mac地址
	public String mac;
	public String serialNum;
	public String sdkId;
	public int type;

	// create_sql
	public static String create_sql = "create table SdkInfo("
			+ "id INTEGER AUTO_INCREMENT," + "sdkId varChar(100)," + "type int,"
			+ "name varchar(50)," + "version varchar(50)," + "mac varchar(50),"
			+ "regId varchar(50)," + "serialNum varchar(50) not null)";
}
