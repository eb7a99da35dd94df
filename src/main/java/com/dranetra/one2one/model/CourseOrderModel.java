/*
 * Serializable order result: an orderid plus a nested Payment, whose codeurl holds alipay and
 * weichat strings in CodeUrl. Both nested classes are static, so they can be created without an
 * outer instance.
 */
package com.dranetra.one2one.model;

import java.io.Serializable;

public class CourseOrderModel implements Serializable{
	public String orderid;
	public Payment payment;
	public static  class Payment implements Serializable{
		public String token_id;
		public String prepay_id;
		public CodeUrl codeurl;
		public String price;
		public String credit;
		public String paymentid;
		public String shareurl;
	}
	public static class CodeUrl implements Serializable{
		public String alipay;
		public String weichat;
	}

}
