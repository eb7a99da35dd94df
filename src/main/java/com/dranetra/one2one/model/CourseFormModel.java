/*
 * Serializable holder for course form fields. All fields are strings except the boolean enough
 * flag.
 */
package com.dranetra.one2one.model;

import java.io.Serializable;

public class CourseFormModel implements Serializable {
	
	public String title;
	public String courseid;
	public String life;
	public String need;
	public String leftcredit;
	public String recharge;
	public boolean enough;

}
