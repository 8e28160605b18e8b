/*
 * Public fields only, with no accessors or checks; number defaults to 0.
 */
package com.galdetia.easylinklibrary.model;

public class ServiceSiteProvince {
	/**
	 * 省份
	 */
	public String site;
	/**
	 * 拼音首字母
	 */
	public String index;
	/**
	 * 网点数量
	 */
	public int number;
}
