/*
 * Serializable holder for one collected entry: the tag id, scope, content and creation time, as
 * public strings.
 */
package com.dranetra.model;

import java.io.Serializable;

public class MyCollectInfoModel implements Serializable{

    private static final long serialVersionUID = -9222028343835707049L;
	public String bq_id;//标签id
	public String scope;
	public String content;
	public String create_time;

	
	
	
}
