/*
 * Forecast reply whose f0 and day list f1 are read back unchanged. f1 stays null when absent.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

/**
 * 预报: f0 发布时间 (yyyyMMddHHmm), f1 三天的预报
 */
public class Forecast {
	private String f0;
	private List<ForecastDay> f1;

	public String getF0() {
		return f0;
	}
	public List<ForecastDay> getF1() {
		return f1;
	}
}
