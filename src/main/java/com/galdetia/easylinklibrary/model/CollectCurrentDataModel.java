/*
 * Plain data holder for one reading record: a device serial, several dp_ values, a status and a
 * submodule code. Each field has a getter and setter that copy the value straight through.
 */
package com.galdetia.easylinklibrary.model;

public class CollectCurrentDataModel {
	private String device_sn;
	/**
	 * Average and current are strings while highest and lowest are floats, so comparing them needs
	 * parsing on the string side first.
	 */
	private String dp_average;
	private String dp_current;
	private String dp_date;
	/**
	 * As float primitives, highest and lowest read 0.0 when never set, where the string fields
	 * read null; a real zero and a missing value look the same.
	 */
	private float dp_highest;
	private String dp_level;
	private float dp_lowest;
	private String status;
	private String submodule_type_code_number;
	
	public String getDevice_sn() {
		return device_sn;
	}
	public String getDp_average() {
		return dp_average;
	}
	public String getDp_current() {
		return dp_current;
	}
	public String getDp_date() {
		return dp_date;
	}
	public float getDp_highest() {
		return dp_highest;
	}
	public String getDp_level() {
		return dp_level;
	}
	public float getDp_lowest() {
		return dp_lowest;
	}
	public String getStatus() {
		return status;
	}
	public String getSubmodule_type_code_number() {
		return submodule_type_code_number;
	}
	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}
	public void setDp_average(String dp_average) {
		this.dp_average = dp_average;
	}
	public void setDp_current(String dp_current) {
		this.dp_current = dp_current;
	}
	public void setDp_date(String dp_date) {
		this.dp_date = dp_date;
	}
	public void setDp_highest(float dp_highest) {
		this.dp_highest = dp_highest;
	}
	public void setDp_level(String dp_level) {
		this.dp_level = dp_level;
	}
	public void setDp_lowest(float dp_lowest) {
		this.dp_lowest = dp_lowest;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSubmodule_type_code_number(String submodule_type_code_number) {
		this.submodule_type_code_number = submodule_type_code_number;
	}
}
