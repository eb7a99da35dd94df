/*
 * One grade and volume entry with its PKSubject list, which starts null.
 */
package com.dranetra.model;

import java.util.ArrayList;

public class PKGradeInfo {
	public String gradeId;
	public ArrayList<PKSubject> PKSubject;
	public String volumeId;
	public String volumeName;
}
