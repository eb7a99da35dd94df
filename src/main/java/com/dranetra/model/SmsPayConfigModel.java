/*
 * SMS payment settings: per-carrier URLs, enable flags and ids. Each boolean flag defaults to
 * false when not set.
 */
package com.dranetra.model;

public class SmsPayConfigModel {

	public String URL_TELECOM_PAY;
	public boolean sms_enable; 
	public String typeid; 
	public String cpid; 
	public String URL_UNICOM_GET_TOKEN; 
	public String URL_UNICOM_GET_VERIFYCODE; 
	public String chcode; 
	public String URL_UNICOM_CONFIRM_PAYMENT; 
	public boolean unicom_enable; 
	public boolean mobile_enable; 
	public String cpkey; 
	public String appid; 
	public boolean telecom_enable;
}
