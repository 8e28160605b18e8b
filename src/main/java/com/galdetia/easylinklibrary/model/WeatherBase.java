/*
 * Groups the three parts of a weather response: live conditions, forecast and city info. Weather's
 * constructor reads only the live and forecast parts.
 */
package com.galdetia.easylinklibrary.model;

/**
 * 天气总的数据源
 *
 */
public class WeatherBase {

	private LiveWeather l;
	private Forecast f;
	private CityInfo c;

	public CityInfo getC() {
		return c;
	}

	public Forecast getF() {
		return f;
	}

	public LiveWeather getL() {
		return l;
	}

	public void setC(CityInfo c) {
		this.c = c;
	}

	public void setF(Forecast f) {
		this.f = f;
	}

	public void setL(LiveWeather l) {
		this.l = l;
	}

}
