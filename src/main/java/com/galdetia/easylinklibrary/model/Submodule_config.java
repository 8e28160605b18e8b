/*
 * Bean of six strings for one config item: config_key, config_type, config_value,
 * default_configvalue, description and name, each with a plain getter and setter. Nothing here
 * links config_value to default_configvalue, and a null config_value is not replaced by the
 * default, so callers must pick which one to use.
 */
package com.galdetia.easylinklibrary.model;

public class Submodule_config {
	private String config_key;
	private String config_type;
	private String config_value;
	private String default_configvalue;
	private String description;
	private String name;
	public String getConfig_key() {
		return config_key;
	}
	public String getConfig_type() {
		return config_type;
	}
	public String getConfig_value() {
		return config_value;
	}
	public String getDefault_configvalue() {
		return default_configvalue;
	}
	public String getDescription() {
		return description;
	}
	public String getName() {
		return name;
	}
	public void setConfig_key(String config_key) {
		this.config_key = config_key;
	}
	public void setConfig_type(String config_type) {
		this.config_type = config_type;
	}
	public void setConfig_value(String config_value) {
		this.config_value = config_value;
	}
	public void setDefault_configvalue(String default_configvalue) {
		this.default_configvalue = default_configvalue;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
