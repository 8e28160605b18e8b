/*
 * Plain data holder for six string fields with apk_ names, each read and written through a
 * matching getter and setter with no validation, trimming or conversion.
 */
package com.galdetia.easylinklibrary.model;

public class CheckVersion {
	private String apk_code;
	private String apk_desc;
	private String apk_md5_code;
	/**
	 * Size is kept as text, so any caller doing arithmetic or comparisons on it must parse it
	 * first and handle a null or non-numeric value.
	 */
	private String apk_size;
	private String apk_url;
	private String apk_ver;
	
	public String getApk_code() {
		return apk_code;
	}
	public String getApk_desc() {
		return apk_desc;
	}
	public String getApk_md5_code() {
		return apk_md5_code;
	}
	public String getApk_size() {
		return apk_size;
	}
	public String getApk_url() {
		return apk_url;
	}
	public String getApk_ver() {
		return apk_ver;
	}
	public void setApk_code(String apk_code) {
		this.apk_code = apk_code;
	}
	public void setApk_desc(String apk_desc) {
		this.apk_desc = apk_desc;
	}
	public void setApk_md5_code(String apk_md5_code) {
		this.apk_md5_code = apk_md5_code;
	}
	public void setApk_size(String apk_size) {
		this.apk_size = apk_size;
	}
	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}
	public void setApk_ver(String apk_ver) {
		this.apk_ver = apk_ver;
	}
}
