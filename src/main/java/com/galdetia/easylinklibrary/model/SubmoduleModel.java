/*
 * Pairs one Submodule_info with a list of Submodule_config entries through plain accessors. Both
 * are null until set, and the setter stores the given list itself, so later changes to that list
 * show here.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class SubmoduleModel {
	private List<Submodule_config> submodule_config;
	private Submodule_info submodule_info;
	public List<Submodule_config> getSubmodule_config() {
		return submodule_config;
	}
	public Submodule_info getSubmodule_info() {
		return submodule_info;
	}
	public void setSubmodule_config(List<Submodule_config> submodule_config) {
		this.submodule_config = submodule_config;
	}
	public void setSubmodule_info(Submodule_info submodule_info) {
		this.submodule_info = submodule_info;
	}
}
