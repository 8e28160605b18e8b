/*
 * Smart-mode reply holding a code and a nested Result whose pattern text gives the mode. Either
 * may be null when unset.
 */
package com.galdetia.easylinklibrary.model;

public class DevicesSmartBase {
	private String code;
	private Result result;

	public String getCode() {
		return code;
	}
	public Result getResult() {
		return result;
	}

	/**
	 * pattern "0" is the normal mode, "1" the smart one.
	 */
	public static class Result {
		private String pattern;

		public String getPattern() {
			return pattern;
		}
	}
}
