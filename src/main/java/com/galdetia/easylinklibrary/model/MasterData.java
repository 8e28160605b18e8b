/*
 * Bean for one set of readings: temperature and humid as ints, and pm10, pm25 and jiaquan as
 * floats, each with a plain getter and setter. Every value starts at zero, so a zero reading looks
 * the same as an unset field.
 */
package com.galdetia.easylinklibrary.model;

public class MasterData {
	private int temperature;
	private int humid;
	private float pm10;
	private float pm25;
	private float jiaquan;
	public int getHumid() {
		return humid;
	}
	public float getJiaquan() {
		return jiaquan;
	}
	public float getPm10() {
		return pm10;
	}
	public float getPm25() {
		return pm25;
	}
	public int getTemperature() {
		return temperature;
	}
	public void setHumid(int humid) {
		this.humid = humid;
	}
	public void setJiaquan(float jiaquan) {
		this.jiaquan = jiaquan;
	}
	public void setPm10(float pm10) {
		this.pm10 = pm10;
	}
	public void setPm25(float pm25) {
		this.pm25 = pm25;
	}
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	
}
