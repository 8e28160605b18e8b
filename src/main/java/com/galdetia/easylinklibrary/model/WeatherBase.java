package com.galdetia.easylinklibrary.model;

/**
 * 天气总的数据源
 *
 */
public class WeatherBase {

	/**
	 * Any part may be null. Weather checks l and f before reading them and never reads c.
	 */
	private L l;
	private F f;
	private C c;

	public C getC() {
		return c;
	}

	public F getF() {
		return f;
	}

	public L getL() {
		return l;
	}

	public void setC(C c) {
		this.c = c;
	}

	public void setF(F f) {
		this.f = f;
	}

	public void setL(L l) {
		this.l = l;
	}

}
