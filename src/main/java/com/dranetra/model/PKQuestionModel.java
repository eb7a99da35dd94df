/*
 * One question with its answer, a number and an options list that starts null.
 */
package com.dranetra.model;

import java.util.ArrayList;

public class PKQuestionModel {

	public String bp_id;
	public String problem;
	public String answer;
	public int number;
	public ArrayList<String> options;

}
