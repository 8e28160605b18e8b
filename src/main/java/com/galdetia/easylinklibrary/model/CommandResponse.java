/*
 * Plain data holder for a command reply: command, content, data, serial and type strings plus an
 * int sequence, each set and read without checks.
 */
package com.galdetia.easylinklibrary.model;

public class CommandResponse {
	private String cmd;
	private String content;
	private String data;
	/**
	 * As a primitive, seq reads 0 when never set, so a missing sequence cannot be told apart from
	 * sequence 0.
	 */
	private int seq;
	private String sn;
	private String typ;

	public String getCmd() {
		return cmd;
	}

	public String getContent() {
		return content;
	}

	public String getData() {
		return data;
	}

	public int getSeq() {
		return seq;
	}

	public String getSn() {
		return sn;
	}

	public String getTyp() {
		return typ;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

}
