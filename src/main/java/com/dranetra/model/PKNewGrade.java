/*
 * A k/v entry whose subjects list the constructor creates empty, so it starts as an empty list
 * rather than null.
 */
package com.dranetra.model;

import java.util.ArrayList;

public class PKNewGrade {

	public int f;
	public int k;
	public String v;
	public ArrayList<PKKey> subjects ;
	public PKNewGrade() {
		super();
		subjects=new ArrayList<PKKey>();
	}
	
}
