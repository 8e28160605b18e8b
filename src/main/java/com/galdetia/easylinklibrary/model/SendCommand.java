/*
 * Bean of four strings, msg_seq, result, sn and version, each with a plain getter and setter.
 * msg_seq is held as text, so any matching or ordering on it compares strings.
 */
package com.galdetia.easylinklibrary.model;

public class SendCommand {
    private String msg_seq;
    private String result;
    private String sn;
    private String version;
	public String getMsg_seq() {
		return msg_seq;
	}
	public String getResult() {
		return result;
	}
	public String getSn() {
		return sn;
	}
	public String getVersion() {
		return version;
	}
	public void setMsg_seq(String msg_seq) {
		this.msg_seq = msg_seq;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
