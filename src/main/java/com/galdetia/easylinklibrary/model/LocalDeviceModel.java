/*
 * Bean of three strings, licalSn, localDeciveName and rid, each read and set through a plain
 * accessor with no validation; all are null until set.
 */
package com.galdetia.easylinklibrary.model;

public class LocalDeviceModel {
	private String licalSn;
	private String localDeciveName;
	private String rid;
	public String getLicalSn() {
		return licalSn;
	}
	public String getLocalDeciveName() {
		return localDeciveName;
	}
	public String getRid() {
		return rid;
	}
	public void setLicalSn(String licalSn) {
		this.licalSn = licalSn;
	}
	public void setLocalDeciveName(String localDeciveName) {
		this.localDeciveName = localDeciveName;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	
}
