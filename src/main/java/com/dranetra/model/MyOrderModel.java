/*
 * Carries the payment data for one order: an app prepay id and a QR code URL for each of two
 * payment services, plus the pay type, order id and order code. All of them are strings behind
 * getters and setters.
 */
package com.dranetra.model;

public class MyOrderModel {

	/**
	 * Nothing here ties the four payment fields to pay_type, so a caller must decide which pair to
	 * read.
	 */
	private String wechat_prepay_id;//微信APP调起支付参数
	private String wechat_code_url;//微信二维码调取支付参数,code_url用来生成二维码
	private String alipay_prepay_id;//支付宝APP调起支付参数
	private String alipay_code_url;//支付宝二维码调取支付参数,code_url用来生成二维码
	/**
	 * This is a free string, and the class defines no constants for its values.
	 */
	private String pay_type;
	private String orderId;
	private String order_code;
	
	public String getAlipay_code_url() {
		return alipay_code_url;
	}
	public String getAlipay_prepay_id() {
		return alipay_prepay_id;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrder_code() {
		return order_code;
	}
	public String getPay_type() {
		return pay_type;
	}
	public String getWechat_code_url() {
		return wechat_code_url;
	}
	public String getWechat_prepay_id() {
		return wechat_prepay_id;
	}
	public void setAlipay_code_url(String alipay_code_url) {
		this.alipay_code_url = alipay_code_url;
	}
	public void setAlipay_prepay_id(String alipay_prepay_id) {
		this.alipay_prepay_id = alipay_prepay_id;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public void setWechat_code_url(String wechat_code_url) {
		this.wechat_code_url = wechat_code_url;
	}
	public void setWechat_prepay_id(String wechat_prepay_id) {
		this.wechat_prepay_id = wechat_prepay_id;
	}
	
}
