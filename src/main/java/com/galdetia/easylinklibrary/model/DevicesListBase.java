/*
 * Device-list reply holding a code and the devices. result stays null when the reply carries no
 * list.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class DevicesListBase {
	private String code;
	private List<DevicesEntity> result;

	public String getCode() {
		return code;
	}
	public List<DevicesEntity> getResult() {
		return result;
	}
}
