/*
 * Serializable recharge order: price, credit, payment id, per-channel QR and token fields and a
 * share URL, plus the selection, price and display fields of an option.
 */
package com.dranetra.model;

import java.io.Serializable;

public class RechargeModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Pay type codes. No constant takes 6, so PAY_TYPE_QQ is 7 rather than following on from 5.
	 */
	public static final int PAY_TYPE_ALIPAY = 1;
	public static final int PAY_TYPE_WEIXIN = 2;
	public static final int PAY_TYPE_SMS = 3;//短信支付
	public static final int PAY_TYPE_SHENZHOUFU = 4; //神州付
	public static final int PAY_TYPE_DAIFU = 5; // 代付
	public static final int PAY_TYPE_QQ = 7; // QQ钱包
	public double order_price;  // 充值金额
	public String order_credit;
	public String order_paymentid;
	public String order_erweima_url_alypay; //支付宝二维码
	public String order_erweima_url_weixin; //微信二维码
	public String order_wechat_prepay_id;
	public String order_qq_tokenid;
	public String order_shareurl;
	
	public boolean isSelect;
	public String price;
	public String sudyBean;

	/**************************** 神州付 ********************************/
	public String goods_code;

	/**
	 * False unless set.
	 */
	public boolean support_sms; // 是否支持 短信支付

}
