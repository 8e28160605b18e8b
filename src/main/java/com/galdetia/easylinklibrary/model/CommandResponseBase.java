/*
 * Holds a command-response reply: a status code, the device MAC and a list of CommandResponse
 * entries. toString prints all three, the list through its own toString.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class CommandResponseBase {
	private String code;
	private String devMac;
	private List<CommandResponse> result;

	public String getCode() {
		return code;
	}
	public String getDevMac() {
		return devMac;
	}
	public List<CommandResponse> getResult() {
		return result;
	}
	@Override
	public String toString() {
		return "CommandResponseBase [code=" + code + ", devMac=" + devMac + ", result=" + result + "]";
	}
}
