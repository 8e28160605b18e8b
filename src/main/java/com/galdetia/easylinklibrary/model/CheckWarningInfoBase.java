/*
 * Envelope for one warning message: code and msg as in BaseRes, and result as a single
 * MessageEntity.
 */
package com.galdetia.easylinklibrary.model;

public class CheckWarningInfoBase {
	private String code;
	private String msg;
	private MessageEntity result;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public MessageEntity getResult() {
		return result;
	}
}
