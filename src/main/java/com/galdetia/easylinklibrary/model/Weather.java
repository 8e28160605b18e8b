/*
 * Flattens a WeatherBase into display-ready fields: current temperature, humidity, wind direction
 * and publish time from the live part, and for each of three forecast days (prefixed f, s and t)
 * the weather text, day and night temperatures, wind direction, weekday and an icon id. The
 * constructor does all of this mapping, and the no-arg constructor with the setters lets callers
 * fill the fields by hand. Icon ids come from WeatherCode.getWeatherTypeId applied to each day's
 * weather text. The second and third weekdays are formatted from the current time plus one or two
 * days, not read from the forecast data.
 */
package com.galdetia.easylinklibrary.model;

import com.galdetia.easylinklibrary.weather.WeatherCode;
import com.galdetia.easylinklibrary.util.DateUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.Date;
import java.util.List;

/**
 * 天气预报信息类
 *
 */
public class Weather {
	private Logger log = LoggerProvider.getLogger("Weather");

	/**
	 * 实时 当前气温
	 */
	private String curTemperature;
	/**
	 * 实时 当前湿度
	 */
	private String curHumid;
	/**
	 * 实时 当前风向
	 */
	private String curWindDir;
	/**
	 * 实时 发布时间
	 */
	private String curPublicTime;

	
	
	/**
	 * 预报 发布时间
	 */
	private String publicTime;

	/**
	 * f: 预报的第一天
	 */
	private String fWeekDay;// 星期
	private String fDayTemperature;
	private String fNightTemperature;
	/**
	 * This stored id is printed by toString, but getfWeatherIcon does not return it and recomputes
	 * the id instead.
	 */
	private int fWeatherIcon;// 天气图标id
	private String fDayWeather;
	private String fDayWindDir;

	/**
	 * s: 预报的第二天
	 */
	private String sWeekDay;
	private String sDayTemperature;
	private String sNightTemperature;
	private int sWeatherIcon;
	private String sDayWeather;
	private String sDayWindDir;

	/**
	 * t: 预报的第三天
	 */
	private String tWeekDay;
	private String tDayTemperature;
	private String tNightTemperature;
	private int tWeatherIcon;
	private String tDayWeather;
	private String tDayWindDir;

	/**
	 * Fields stay null or 0 unless both weatherInfo and its live part are non-null. The forecast
	 * is read only inside the live-part check, so a response that has a forecast but no live data
	 * also leaves every forecast field unset.
	 */
	public Weather(WeatherBase weatherInfo) {

		if (weatherInfo != null) {
			if (weatherInfo.getL() != null) {
				LiveWeather live = weatherInfo.getL();
				if (live != null) {
					curTemperature = live.getL1();
					curHumid = live.getL2();
					curWindDir = live.getL4();
					curPublicTime = live.getL7();
				} else {
					log.errorIfDebug("实时天气是空的啊!!");
				}
				Forecast forecast = weatherInfo.getF();
				if (forecast != null) {
					publicTime = forecast.getF0();
					List<ForecastDay> imgList = forecast.getF1();
					// Days are taken by position 0, 1 and 2, so the forecast list must be non-null
					// and hold at least three entries. A shorter list throws
					// IndexOutOfBoundsException from the constructor.
					ForecastDay fDayWeatherImageInfo = imgList.get(0);
					fDayWeather = fDayWeatherImageInfo.getFa();
					// Formatted with pattern "E" by DateUtil.nowFormatted, so it reflects the
					// device date at the moment the object is built, not the forecast's publish
					// time.
					fWeekDay = DateUtil.nowFormatted("E");
					// Must come after fDayWeather is assigned, because getfWeatherIcon maps the
					// current fDayWeather text; moved earlier, it would look up null.
					fWeatherIcon = getfWeatherIcon();
					fDayTemperature = fDayWeatherImageInfo.getFc();
					fNightTemperature = fDayWeatherImageInfo.getFd();
					fDayWindDir = fDayWeatherImageInfo.getFe();

					ForecastDay sDayWeatherImageInfo = imgList.get(1);
					sDayWeather = sDayWeatherImageInfo.getFa();
					// 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, and fits in int. Added to the
					// current millis, it gives tomorrow's weekday.
					sWeekDay = DateUtil.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000), "E");
					// Same ordering rule as the first day: sDayWeather has to be set before this
					// call.
					sWeatherIcon = getsWeatherIcon();
					sDayTemperature = sDayWeatherImageInfo.getFc();
					sNightTemperature = sDayWeatherImageInfo.getFd();
					sDayWindDir = sDayWeatherImageInfo.getFe();

					ForecastDay tDayWeatherImageInfo = imgList.get(2);
					tDayWeather = tDayWeatherImageInfo.getFa();
					// 48 hours is 172,800,000 ms, still within int range, which gives the weekday
					// two days ahead.
					tWeekDay = DateUtil.format(new Date(System.currentTimeMillis() + 48 * 60 * 60 * 1000), "E");
					tWeatherIcon = gettWeatherIcon();
					tDayTemperature = tDayWeatherImageInfo.getFc();
					tNightTemperature = tDayWeatherImageInfo.getFd();
					tDayWindDir = tDayWeatherImageInfo.getFe();
				} else {
					log.errorIfDebug("三天天气是空的啊!!");
				}
			}
		}
	}

	/**
	 * Leaves every field null or 0 for callers that fill it through the setters.
	 */
	public Weather() {

	}

	public void setCurHumid(String curHumid) {
		this.curHumid = curHumid;
	}

	public void setCurPublicTime(String curPublicTime) {
		this.curPublicTime = curPublicTime;
	}

	public void setCurTemperature(String curTemperature) {
		this.curTemperature = curTemperature;
	}

	public void setCurWindDir(String curWindDir) {
		this.curWindDir = curWindDir;
	}

	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}

	public String getCurHumid() {
		return curHumid;
	}

	public String getCurPublicTime() {
		return curPublicTime;
	}

	public String getCurTemperature() {
		return curTemperature;
	}

	public String getCurWindDir() {
		return curWindDir;
	}

	public String getPublicTime() {
		return publicTime;
	}

	public String getfDayTemperature() {
		return fDayTemperature;
	}

	public String getfDayWeather() {
		return fDayWeather;
	}

	public String getfDayWindDir() {
		return fDayWindDir;
	}

	public String getfNightTemperature() {
		return fNightTemperature;
	}

	/**
	 * Looks up the id from the current fDayWeather text on each call rather than returning the
	 * fWeatherIcon field. Changing fDayWeather therefore changes the result, while setfWeatherIcon
	 * does not.
	 */
	public int getfWeatherIcon() {
		return WeatherCode.getWeatherTypeId(getfDayWeather());
	}

	public String getfWeekDay() {
		return fWeekDay;
	}

	public String getsDayTemperature() {
		return sDayTemperature;
	}

	public String getsDayWeather() {
		return sDayWeather;
	}

	public String getsDayWindDir() {
		return sDayWindDir;
	}

	public String getsNightTemperature() {
		return sNightTemperature;
	}

	/**
	 * Derived the same way as getfWeatherIcon, here from sDayWeather.
	 */
	public int getsWeatherIcon() {
		return WeatherCode.getWeatherTypeId(getsDayWeather());
	}

	public String getsWeekDay() {
		return sWeekDay;
	}

	public String gettDayTemperature() {
		return tDayTemperature;
	}

	public String gettDayWeather() {
		return tDayWeather;
	}

	public String gettDayWindDir() {
		return tDayWindDir;
	}

	public String gettNightTemperature() {
		return tNightTemperature;
	}

	/**
	 * Derived the same way as getfWeatherIcon, here from tDayWeather.
	 */
	public int gettWeatherIcon() {
		return WeatherCode.getWeatherTypeId(gettDayWeather());
	}

	public String gettWeekDay() {
		return tWeekDay;
	}

	public void setfDayTemperature(String fDayTemperature) {
		this.fDayTemperature = fDayTemperature;
	}

	public void setfDayWeather(String fDayWeather) {
		this.fDayWeather = fDayWeather;
	}

	public void setfDayWindDir(String fDayWindDir) {
		this.fDayWindDir = fDayWindDir;
	}

	public void setfNightTemperature(String fNightTemperature) {
		this.fNightTemperature = fNightTemperature;
	}

	/**
	 * Changes only the stored field that toString prints; getfWeatherIcon still recomputes from
	 * fDayWeather.
	 */
	public void setfWeatherIcon(int fWeatherIcon) {
		this.fWeatherIcon = fWeatherIcon;
	}

	public void setfWeekDay(String fWeekDay) {
		this.fWeekDay = fWeekDay;
	}

	public void setsDayTemperature(String sDayTemperature) {
		this.sDayTemperature = sDayTemperature;
	}

	public void setsDayWeather(String sDayWeather) {
		this.sDayWeather = sDayWeather;
	}

	public void setsDayWindDir(String sDayWindDir) {
		this.sDayWindDir = sDayWindDir;
	}

	public void setsNightTemperature(String sNightTemperature) {
		this.sNightTemperature = sNightTemperature;
	}

	public void setsWeatherIcon(int sWeatherIcon) {
		this.sWeatherIcon = sWeatherIcon;
	}

	public void setsWeekDay(String sWeekDay) {
		this.sWeekDay = sWeekDay;
	}

	public void settDayTemperature(String tDayTemperature) {
		this.tDayTemperature = tDayTemperature;
	}

	public void settDayWeather(String tDayWeather) {
		this.tDayWeather = tDayWeather;
	}

	public void settDayWindDir(String tDayWindDir) {
		this.tDayWindDir = tDayWindDir;
	}

	public void settNightTemperature(String tNightTemperature) {
		this.tNightTemperature = tNightTemperature;
	}

	public void settWeatherIcon(int tWeatherIcon) {
		this.tWeatherIcon = tWeatherIcon;
	}

	public void settWeekDay(String tWeekDay) {
		this.tWeekDay = tWeekDay;
	}

	@Override
	public String toString() {
		// Prints the stored icon fields, which can differ from what the icon getters return once
		// setters have been used.
		return "Weather [curTemperature=" + curTemperature + ", curHumid=" + curHumid + ", curWindDir=" + curWindDir
				+ ", curPublicTime=" + curPublicTime + ", publicTime=" + publicTime + ", fWeekDay=" + fWeekDay
				+ ", fDayTemperature=" + fDayTemperature + ", fNightTemperature=" + fNightTemperature
				+ ", fWeatherIcon=" + fWeatherIcon + ", fDayWeather=" + fDayWeather + ", fDayWindDir=" + fDayWindDir
				+ ", sWeekDay=" + sWeekDay + ", sDayTemperature=" + sDayTemperature + ", sNightTemperature="
				+ sNightTemperature + ", sWeatherIcon=" + sWeatherIcon + ", sDayWeather=" + sDayWeather
				+ ", sDayWindDir=" + sDayWindDir + ", tWeekDay=" + tWeekDay + ", tDayTemperature=" + tDayTemperature
				+ ", tNightTemperature=" + tNightTemperature + ", tWeatherIcon=" + tWeatherIcon + ", tDayWeather="
				+ tDayWeather + ", tDayWindDir=" + tDayWindDir + "]";
	}

}
