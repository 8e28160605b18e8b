package com.galdetia.easylinklibrary.model;

/**
 * 实况天气
 */
public class ObserveWeatherBase {
	private L l;

	public L getL() {
		return l;
	}
}
