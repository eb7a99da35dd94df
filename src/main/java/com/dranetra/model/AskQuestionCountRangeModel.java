/*
 * askQuestionCountRange is meant to hold one of the three codes below; nothing here enforces that
 * it does.
 */
package com.dranetra.model;

public class AskQuestionCountRangeModel {

	public int askQuestionCountRange;
	public static final int ASK_QUESTION_COUNT_RANGE_NORMAL = 0;//正常范围内
	public static final int ASK_QUESTION_COUNT_RANGE_REMIND = 1;//75-100
	public static final int ASK_QUESTION_COUNT_RANGE_NOTFREE = 2;//>100


}
