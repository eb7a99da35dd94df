/*
 * Serializable holder with six string fields, from title through pay, and no logic.
 */
package com.dranetra.one2one.model;

import java.io.Serializable;

public class GetCourseBuyModel implements Serializable {
	
	public String title;
	public String total;
	public String left;
	public String life;
	public String credit;
	public String pay;

}
