/*
 * Registration-check reply whose type string is compared against the four codes below; toString
 * prints type and then info.
 */
package com.dranetra.model;

public class CheckRegisterModel {

    public String info;
    public String type;

    public static final String TYPE_REGISTER_IS    = "1";// 该用户名已经注册并可以登录
    public static final String TYPE_REGISTER_NO    = "2"; //该用户名可用
    public static final String TYPE_REGISTER_IS_NO_PWD    = "3";//该用户名已经注册但未设置登录密码
    public static final String TYPE_REGISTER_IS_HAS_PWD    = "4";//该用户名已经注册且已设置登录密码

	@Override
	public String toString() {
		return " type:"+type+" info:"+info;
	}
}
