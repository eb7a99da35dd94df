/*
 * A school's display name and id, serializable with a fixed serialVersionUID.
 */
package com.dranetra.model;

import java.io.Serializable;

 public class SchoolModel implements Serializable{

	private static final long serialVersionUID = -8566185558083787771L;

	public String name;
	public String school_id;
}
