/*
 * Read-only holder whose level is kept as text. Comparing it therefore needs a string such as "1",
 * not a number.
 */
package com.galdetia.easylinklibrary.model;

/**
 * One item of a warning message's content: the sensor code, its level "1".."4" and its value.
 */
public class MessageContent {
	private String code;
	private String level;
	private String value;

	public String getCode() {
		return code;
	}
	public String getLevel() {
		return level;
	}
	public String getValue() {
		return value;
	}
}
