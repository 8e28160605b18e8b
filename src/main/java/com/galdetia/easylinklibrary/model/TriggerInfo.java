/*
 * Bean of five strings and one boolean, each with a plain accessor and no validation.
 * threshold_value is held as text, so callers must parse it before comparing it with a reading.
 */
package com.galdetia.easylinklibrary.model;

public class TriggerInfo {
	private String about;
	private String code_number;
	/**
	 * False until setIs_opened runs; it is read through isIs_opened.
	 */
	private boolean is_opened;
	private String submodule_type;
	private String threshold_value;
	private String trigger_type_key;
	public String getAbout() {
		return about;
	}
	public String getCode_number() {
		return code_number;
	}
	public String getSubmodule_type() {
		return submodule_type;
	}
	public String getThreshold_value() {
		return threshold_value;
	}
	public String getTrigger_type_key() {
		return trigger_type_key;
	}
	public boolean isIs_opened() {
		return is_opened;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public void setCode_number(String code_number) {
		this.code_number = code_number;
	}
	public void setIs_opened(boolean is_opened) {
		this.is_opened = is_opened;
	}
	public void setSubmodule_type(String submodule_type) {
		this.submodule_type = submodule_type;
	}
	public void setThreshold_value(String threshold_value) {
		this.threshold_value = threshold_value;
	}
	public void setTrigger_type_key(String trigger_type_key) {
		this.trigger_type_key = trigger_type_key;
	}
	
}
