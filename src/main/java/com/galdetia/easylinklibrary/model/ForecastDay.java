/*
 * Three kinds of reader share the nine fields: the plain getters, the getOri getters, and
 * getDayImgId and getNightImgId. Because getFa and getFb already turn codes into descriptions,
 * code that needs the raw code must use the raw readers. WeatherCode.getWeatherTypeId takes a
 * description, the form getFa and getFb return, and not a raw code.
 */
package com.galdetia.easylinklibrary.model;

import com.galdetia.easylinklibrary.weather.WeatherCode;

/**
 * Holds nine raw string fields. Only fa, fb, fe, ff, fg and fh are translated by their plain
 * getters; fc, fd and fi come back exactly as they were set.
 */
public class ForecastDay {
	private String fa;
	private String fb;
	private String fc;
	private String fd;
	private String fe;
	private String ff;
	private String fg;
	private String fh;
	private String fi;
	/**
	 * Returns the raw fa code, where getFa returns its description instead.
	 */
	public String getDayImgId() {
		return fa;
	}
	// fa/fb hold weather codes, fe/ff wind directions and fg/fh wind forces; these getters return their readable names
	public String getFa(){
		// WeatherCode.getDescription looks the code up by position; for example "01" gives 多云. An
		// unknown code, null included, comes back as it was.
		return WeatherCode.getDescription(fa);
	}
	public String getFb(){
		return WeatherCode.getDescription(fb);
	}
	public String getFc() {
		return fc;
	}
	public String getFd() {
		return fd;
	}
	public String getFe() {
		// A single digit picks the direction by index; for example "2" gives 东风. Longer or
		// non-digit text passes through unchanged.
		return WeatherCode.getDirectionName(fe);
	}
	public String getFf() {
		return WeatherCode.getDirectionName(ff);
	}
	public String getFg() {
		// Force follows the same single-digit rule; for example "0" gives 微风 and "3" gives 5-6级.
		return WeatherCode.getForceName(fg);
	}
	public String getFh() {
		return WeatherCode.getForceName(fh);
	}
	public String getFi() {
		return fi;
	}
	/**
	 * Returns the raw fb code, where getFb returns its description instead.
	 */
	public String getNightImgId() {
		return fb;
	}
	
	// raw values as they were set
	public String getOriFa() {
		return fa;
	}
	public String getOriFb() {
		return fb;
	}
	public String getOriFc() {
		return fc;
	}
	public String getOriFd() {
		return fd;
	}
	public String getOriFe() {
		return fe;
	}
	public String getOriFf() {
		return ff;
	}
	public String getOriFg() {
		return fg;
	}
	public String getOriFh() {
		return fh;
	}
	public String getOriFi() {
		return fi;
	}
	public void setFa(String fa) {
		this.fa = fa;
	}
	public void setFb(String fb) {
		this.fb = fb;
	}
	public void setFc(String fc) {
		this.fc = fc;
	}
	public void setFd(String fd) {
		this.fd = fd;
	}
	public void setFe(String fe) {
		this.fe = fe;
	}
	public void setFf(String ff) {
		this.ff = ff;
	}
	public void setFg(String fg) {
		this.fg = fg;
	}
	public void setFh(String fh) {
		this.fh = fh;
	}
	public void setFi(String fi) {
		this.fi = fi;
	}
	@Override
	public String toString() {
		// Prints the raw field values, not the translated names the plain getters return.
		return "ForecastDay [fa=" + fa + ", fb=" + fb + ", fc=" + fc + ", fd=" + fd + ", fe=" + fe + ", ff=" + ff + ", fg=" + fg + ", fh=" + fh + ", fi=" + fi + "]";
	}
	
}
