/*
 * Pairs an int type with a CourseBuyModel reference and a CourseTopModel reference; this class
 * does not link them.
 */
package com.dranetra.one2one.model;

import java.io.Serializable;

public class CourseModel implements Serializable {
	public int type;
	public CourseBuyModel courseBuyModel;
	public CourseTopModel courseTopModel;

}
