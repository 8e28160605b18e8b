/*
 * Bean of seven strings, about, code_number, ename, name, type_name, unit_name and unit_symbol,
 * each read and set through a plain accessor. Because code_number is held as text, leading zeros
 * are kept and comparisons on it are by string.
 */
package com.galdetia.easylinklibrary.model;

public class Submodule_info {
	private String about;
	private String code_number;
	private String ename;
	private String name;
	private String type_name;
	private String unit_name;
	/**
	 * unit_symbol and unit_name are set separately; changing one does not update the other.
	 */
	private String unit_symbol;
	public String getAbout() {
		return about;
	}
	public String getCode_number() {
		return code_number;
	}
	public String getEname() {
		return ename;
	}
	public String getName() {
		return name;
	}
	public String getType_name() {
		return type_name;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public String getUnit_symbol() {
		return unit_symbol;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public void setCode_number(String code_number) {
		this.code_number = code_number;
	}
	public void setEname(String ename) {
		this.ename = ename;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	public void setUnit_symbol(String unit_symbol) {
		this.unit_symbol = unit_symbol;
	}
}
