package com.dranetra.model;

public class CommonModel {

	/**
	 * 1为状态码
	 * 0   用户名不存在
		1   手机号码格式错误 
		2   该手机号已被注册     
		3   验证码错误
		4   密码格式错误
	 */
	public  String  code;
	/**
	 * code is text, so compare it with string literals using equals.
	 */
	public  String  msg;
	public  String  token;
}
