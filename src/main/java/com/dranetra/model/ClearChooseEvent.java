/*
 * Carries no data; only its type matters when it is posted as an event.
 */
package com.dranetra.model;

public class ClearChooseEvent {
	//通知清除选择
	
}
