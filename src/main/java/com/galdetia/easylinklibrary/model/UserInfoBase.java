/*
 * Bare status reply carrying only code and msg, both read-only.
 */
package com.galdetia.easylinklibrary.model;

public class UserInfoBase {
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
}
