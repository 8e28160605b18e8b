/*
 * Reply listing each device's online state. toString prints the code, then the list, with each
 * element printed through its own toString.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class DevicesOnlineBase {
	private String code;
	private List<DevicesOnline> result;

	public String getCode() {
		return code;
	}
	public List<DevicesOnline> getResult() {
		return result;
	}
	@Override
	public String toString() {
		return "DevicesOnlineBase [code=" + code + ", result=" + result + "]";
	}
}
