package com.dranetra.model;

public class AuthCodeModel{

	/**
	 * code is a string, so compare it with "1" using equals, not with the integer 1.
	 */
	public  String authcode;
	/**
	 *    0=发送失败   1=发送成功  2=频繁发送，暂停发送。
	 */
	public  String code;
}
