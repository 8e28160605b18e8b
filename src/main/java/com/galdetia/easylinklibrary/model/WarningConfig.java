/*
 * Plain holder for one alarm setting: an on/off flag plus four text fields for submodule type,
 * trigger type key, threshold value and code number, each read and written through its own getter
 * and setter. No field is checked or converted here.
 */
package com.galdetia.easylinklibrary.model;

/**
 * 报警设置类
 *
 */
public class WarningConfig {
	
	private boolean is_opened; // 开关状态，true开，false关
	
	private String submodule_type;
	private String trigger_type_key;
	/**
	 * The threshold is kept as a string, so any numeric comparison is left to the caller.
	 */
	private String threshold_value;
	private String code_number;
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
