/*
 * Result of a phone-binding call, kept as three private strings behind getters and setters; no
 * values for the bind state or error type are defined here.
 */
package com.dranetra.model;

public class BindPhoneModel {

	private String msg;
	private String mBindState;
	private String mErrorType;

	public String getBindState() {
		return mBindState;
	}

	public String getErrorType() {
		return mErrorType;
	}
	public String getMsg() {
		return msg;
	}

	public void setBindState(final String bindState) {
		mBindState = bindState;
	}

	public void setErrorType(final String errorType) {
		mErrorType = errorType;
	}
	public void setMsg(final String msg) {
		this.msg = msg;
	}
}
