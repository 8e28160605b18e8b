/*
 * Online flag for one device, keyed by its MAC. online defaults to false.
 */
package com.galdetia.easylinklibrary.model;

public class DevicesOnline {
	private String mac;
	private boolean online;

	public String getMac() {
		return mac;
	}
	public boolean isOnline() {
		return online;
	}
}
