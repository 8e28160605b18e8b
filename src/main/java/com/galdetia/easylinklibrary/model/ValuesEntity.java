/*
 * Read-only reading whose value stays text, so a caller parses it and divides by 100; for example
 * "2350" gives 23.5.
 */
package com.galdetia.easylinklibrary.model;

/**
 * One curve reading: value is the reading times 100, as text; week_type 1..3 is the part of the
 * day in a week curve.
 */
public class ValuesEntity {
	private String time;
	private String value;
	private int week_type;

	public String getTime() {
		return time;
	}
	public String getValue() {
		return value;
	}
	public int getWeek_type() {
		return week_type;
	}
}
