/*
 * Reply to an existence check, holding a code, a msg and a nested Result whose exists flag is
 * false when the reply leaves it out.
 */
package com.galdetia.easylinklibrary.model;

public class UserExistsBase {
	private String code;
	private String msg;
	private Result result;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public Result getResult() {
		return result;
	}

	public static class Result {
		private boolean exists;

		public boolean isExists() {
			return exists;
		}
	}
}
