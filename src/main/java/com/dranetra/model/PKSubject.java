/*
 * A subject's group, id and name with a select flag that starts false and can also be reached
 * through isSelect and setSelect.
 */
package com.dranetra.model;

public class PKSubject {

	public String subject_g;
	public String subject_id;
	public String subject_name;
	public boolean select;
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}

}
