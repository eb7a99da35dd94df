/*
 * A k/v entry with an f value and a select flag that is false by default.
 */
package com.dranetra.model;

public class PKKey {
	public int k;
	public String v;
	public boolean select;
	public int f;
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}

}
