/*
 * Observation reply wrapping a single LiveWeather. getL returns null when it is absent.
 */
package com.galdetia.easylinklibrary.model;

/**
 * 实况天气
 */
public class ObserveWeatherBase {
	private LiveWeather l;

	public LiveWeather getL() {
		return l;
	}
}
