/*
 * Names a grade and lists its PKGradeInfo entries; pkGradeInfo starts null until assigned.
 */
package com.dranetra.model;

import java.util.ArrayList;

public class PKGrade {
	public String gradeName;
	public ArrayList<PKGradeInfo> pkGradeInfo;
}
