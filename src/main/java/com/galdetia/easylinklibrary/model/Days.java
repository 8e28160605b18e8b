/*
 * Write-only pair of an hour and its value text. No getter reads either field back.
 */
package com.galdetia.easylinklibrary.model;

/**
 * One hour of a Month: the hour and its average value as text.
 */
public class Days {
	private int hour;
	private String hourVaule;

	public void setHour(int hour) {
		this.hour = hour;
	}
	public void setHourVaule(String hourVaule) {
		this.hourVaule = hourVaule;
	}
}
