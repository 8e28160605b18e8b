/*
 * Live readings kept as raw text. Only l4 goes through WeatherCode, so a single digit there
 * becomes a direction name, and anything else, null included, is returned unchanged.
 */
package com.galdetia.easylinklibrary.model;

import com.galdetia.easylinklibrary.weather.WeatherCode;

/**
 * 实况: l1 气温, l2 湿度, l3, l4 风向, l7 发布时间; getL4 returns the direction's name, as ForecastDay's getters do
 */
public class LiveWeather {
	private String l1;
	private String l2;
	private String l3;
	private String l4;
	private String l7;

	public String getL1() {
		return l1;
	}
	public String getL2() {
		return l2;
	}
	public String getL3() {
		return l3;
	}
	public String getL4() {
		return WeatherCode.getDirectionName(l4);
	}
	public String getL7() {
		return l7;
	}
}
