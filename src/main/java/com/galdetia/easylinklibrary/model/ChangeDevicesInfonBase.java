/*
 * Has the same code and msg envelope as BaseRes, but result is already a parsed DevicesEntity.
 */
package com.galdetia.easylinklibrary.model;

public class ChangeDevicesInfonBase {
	private String code;
	private String msg;
	private DevicesEntity result;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public DevicesEntity getResult() {
		return result;
	}
}
