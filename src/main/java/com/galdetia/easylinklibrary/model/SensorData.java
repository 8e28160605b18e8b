/*
 * Bean of three strings, sda, sid and stp, with plain accessors; each stays null until set.
 */
package com.galdetia.easylinklibrary.model;

public class SensorData {
	private String sda;
	private String sid;
	private String stp;
	public String getSda() {
		return sda;
	}
	public String getSid() {
		return sid;
	}
	public String getStp() {
		return stp;
	}
	public void setSda(String sda) {
		this.sda = sda;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setStp(String stp) {
		this.stp = stp;
	}
	
}
