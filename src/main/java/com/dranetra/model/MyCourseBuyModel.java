/*
 * Carries only the result code of a course purchase request.
 */
package com.dranetra.model;

public class MyCourseBuyModel {

	public String code; //0代表成功，-1状态不对，-2余额不够
}
