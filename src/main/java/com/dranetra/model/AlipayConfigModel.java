/*
 * Payment settings for Alipay; toString prints only mail and partner and leaves out the other
 * fields.
 */
package com.dranetra.model;

public class AlipayConfigModel  {

	public String mail;
	public String notify_url;
	public String partner;
	public String rsa_private;
	
	@Override
	public String toString() {
		return "mail:"+mail+"partner:"+partner;
	}

}
