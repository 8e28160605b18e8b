/*
 * Public-field holder for a city entry, with no accessors or checks.
 */
package com.galdetia.easylinklibrary.model;

public class ServiceSiteCity {
	/**
	 * 城市
	 */
	public String title;
	/**
	 * 电话
	 */
	public String phone;
	/**
	 * 地址
	 */
	public String location;
}
