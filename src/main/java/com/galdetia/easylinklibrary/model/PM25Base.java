/*
 * PM2.5 reply wrapping one Pm25Model in result, which is null until filled.
 */
package com.galdetia.easylinklibrary.model;

public class PM25Base {
	private Pm25Model result;

	public Pm25Model getResult() {
		return result;
	}
}
