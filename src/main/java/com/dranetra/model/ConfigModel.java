/*
 * Server configuration that groups payment settings for several channels, a promotion link and
 * invite reward scores, plus string key constants for single stored values.
 */
package com.dranetra.model;

public class ConfigModel{

	public static final String SP_NEW_INVITE_CODE= "SP_NEW_INVITE_CODE";//登录后的邀请码
	public static final String SP_QQ= "SP_QQ";//客服QQ
	public static final String SP_STU_REGISTER_GIFT_SCORE= "SP_STU_REGISTER_GIFT_SCORE";//注册送积分数
	public static final String SP_STU_INVITE_GIFT_SCORE= "SP_STU_INVITE_GIFT_SCORE";//邀请送积分数
	
	public AlipayConfigModel alipayConfigModel;
	public SmsPayConfigModel smsPayConfigModel;
	public ShenZhouFuConfigModel shenZhouFuConfigModel;
	public Wxconfig wxconfig;
	public IndexActivity indexActivity;
	public int stu_invite_gift_score;
	public int tea_invite_gift_score;
	
	/**
	 * IndexActivity is an inner class, so creating one needs an enclosing ConfigModel, whereas the
	 * static Wxconfig can be created on its own.
	 */
	public class IndexActivity{
		public String url;
		public String title;
		//直接跳转到h5的推广界面
		//url 地址
		//title 标题(分享标题)
	}
	
	public static class Wxconfig{
		public String appid;
		public String key;
		public String mch_id;
	}
}
