/*
 * A read-only holder with no setters or constructor, so only reflective filling can set its
 * fields; result is kept as raw text.
 */
package com.galdetia.easylinklibrary.model;

/**
 * 服务器返回的基本结构, code 为 "200" 时成功
 */
public class BaseRes {
	private String code;
	private String msg;
	private String result;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public String getResult() {
		return result;
	}
}
