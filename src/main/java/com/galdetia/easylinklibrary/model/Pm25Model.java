/*
 * Bean of eighteen string fields: aqi, co, no2, o3, pm10, pm2_5 and so2, their _24h variants,
 * o3_8h and o3_8h_24h, and quality, level and time_point. Each field has a plain getter and
 * setter. Nothing is parsed as a number here, so callers must convert the text and handle null or
 * non-numeric values themselves.
 */
package com.galdetia.easylinklibrary.model;

public class Pm25Model {
	/**
	 * Every field stays null until its setter runs.
	 */
	private String aqi;
	private String co;
	private String co_24h;
	private String no2;
	private String no2_24h;
	private String o3;
	private String o3_24h;
	private String o3_8h;
	private String o3_8h_24h;
	private String pm10;
	private String pm10_24h;
	private String pm2_5;
	private String pm2_5_24h;
	private String quality;
	private String level;
	private String so2;
	private String so2_24h;
	private String time_point;
	public String getAqi() {
		return aqi;
	}
	public String getCo() {
		return co;
	}
	public String getCo_24h() {
		return co_24h;
	}
	public String getLevel() {
		return level;
	}
	public String getNo2() {
		return no2;
	}
	public String getNo2_24h() {
		return no2_24h;
	}
	public String getO3() {
		return o3;
	}
	public String getO3_24h() {
		return o3_24h;
	}
	public String getO3_8h() {
		return o3_8h;
	}
	public String getO3_8h_24h() {
		return o3_8h_24h;
	}
	public String getPm10() {
		return pm10;
	}
	public String getPm10_24h() {
		return pm10_24h;
	}
	public String getPm2_5() {
		return pm2_5;
	}
	public String getPm2_5_24h() {
		return pm2_5_24h;
	}
	public String getQuality() {
		return quality;
	}
	public String getSo2() {
		return so2;
	}
	public String getSo2_24h() {
		return so2_24h;
	}
	public String getTime_point() {
		return time_point;
	}
	public void setAqi(String aqi) {
		this.aqi = aqi;
	}
	public void setCo(String co) {
		this.co = co;
	}
	public void setCo_24h(String co_24h) {
		this.co_24h = co_24h;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}
	public void setNo2(String no2) {
		this.no2 = no2;
	}
	public void setNo2_24h(String no2_24h) {
		this.no2_24h = no2_24h;
	}
	public void setO3(String o3) {
		this.o3 = o3;
	}
	public void setO3_24h(String o3_24h) {
		this.o3_24h = o3_24h;
	}
	public void setO3_8h(String o3_8h) {
		this.o3_8h = o3_8h;
	}
	public void setO3_8h_24h(String o3_8h_24h) {
		this.o3_8h_24h = o3_8h_24h;
	}
	public void setPm10(String pm10) {
		this.pm10 = pm10;
	}
	public void setPm10_24h(String pm10_24h) {
		this.pm10_24h = pm10_24h;
	}
	public void setPm2_5(String pm2_5) {
		this.pm2_5 = pm2_5;
	}
	public void setPm2_5_24h(String pm2_5_24h) {
		this.pm2_5_24h = pm2_5_24h;
	}
	public void setQuality(String quality) {
		this.quality = quality;
	}
	public void setSo2(String so2) {
		this.so2 = so2;
	}
	public void setSo2_24h(String so2_24h) {
		this.so2_24h = so2_24h;
	}
	public void setTime_point(String time_point) {
		this.time_point = time_point;
	}
	@Override
	public String toString() {
		// Lists every field by name in declaration order and prints null for unset fields. Because
		// level is declared after quality, it appears after quality here even though its getter
		// sorts earlier.
		return "Pm25Model [aqi=" + aqi + ", co=" + co + ", co_24h=" + co_24h + ", no2=" + no2 + ", no2_24h=" + no2_24h + ", o3=" + o3 + ", o3_24h=" + o3_24h + ", o3_8h=" + o3_8h + ", o3_8h_24h=" + o3_8h_24h + ", pm10=" + pm10 + ", pm10_24h=" + pm10_24h + ", pm2_5=" + pm2_5 + ", pm2_5_24h=" + pm2_5_24h + ", quality=" + quality + ", level=" + level + ", so2=" + so2 + ", so2_24h=" + so2_24h + ", time_point=" + time_point + "]";
	}
}
