/*
 * Holds one main string and a list of sub strings, set and read through plain accessors with no
 * checks.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class AdminInfo {
	private String main;
	private List<String> sub;

	public String getMain() {
		return main;
	}

	public List<String> getSub() {
		return sub;
	}

	public void setMain(String main) {
		this.main = main;
	}

	public void setSub(List<String> sub) {
		this.sub = sub;
	}

}
