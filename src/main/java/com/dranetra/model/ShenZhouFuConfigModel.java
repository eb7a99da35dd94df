/*
 * Payment channel config with a carrier name and id. The no-arg constructor leaves every field at
 * its default, and the two-arg one sets only the carrier name and id.
 */
package com.dranetra.model;

public class ShenZhouFuConfigModel {

	public int maxLifeTime;
	public String descKey;
	public String VERSION;
	public boolean enable;
	public String privateKey;
	public String merId; 
	public String returnUrl;
	public String verify_type;
	public String chongzhika_type_name;// 运营商名称
	public String chongzhika_type_id;// 运营商id
	
	public ShenZhouFuConfigModel(){
		
	}
	
	public ShenZhouFuConfigModel(String chongzhika_type_name,
			String chongzhika_type_id) {
		this.chongzhika_type_name = chongzhika_type_name;
		this.chongzhika_type_id = chongzhika_type_id;
	}

}
