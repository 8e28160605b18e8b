/*
 * Mutable chart point whose value is already a float. Its type counts 0..2, whereas
 * ValuesEntity.week_type counts 1..3, so the two differ by one for the same part of a day.
 */
package com.galdetia.easylinklibrary.model;

/**
 * One point of the week curve: a date, the part of that day (0..2) and its value.
 */
public class WeekData {
	private String data;
	private int type;
	private float value;

	public String getData() {
		return data;
	}
	public int getType() {
		return type;
	}
	public float getValue() {
		return value;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setValue(float value) {
		this.value = value;
	}
}
