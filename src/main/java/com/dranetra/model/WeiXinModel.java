package com.dranetra.model;

/**
 * 微信登录传递参数
 * 
 */
public class WeiXinModel {
	/**
	 * Compile-time constants. Java inlines each literal into callers, so changing a value means
	 * recompiling those callers.
	 */
	public static final String access_token = "access_token";// 是  接口调用凭证
	public static final String expires_in = "expires_in";// 是  access_token接口调用凭证超时时间，单位（秒）
	public static final String refresh_token = "refresh_token";// 是  用户刷新access_token
	public static final String openid = "openid";// 是  授权用户唯一标识
	public static final String scope = "scope";// 是  用户授权的作用域，使用逗号（,）分隔
}
