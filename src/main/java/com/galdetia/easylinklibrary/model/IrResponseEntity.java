/*
 * Bean of two integers, btv and seq, and six strings, cmd, srs, stt, tgt, typ and ver. Each field
 * is read and written through a plain getter and setter, with no checks or conversion.
 */
package com.galdetia.easylinklibrary.model;

public class IrResponseEntity {
    /**
     * The ints stay 0 and the strings stay null until their setter runs.
     */
    private int btv;
    private String  cmd;
    private int      seq;
    private String  srs;
    private String  stt;
    private String  tgt;
    private String  typ;
    private String  ver;
	public int getBtv() {
		return btv;
	}
	public String getCmd() {
		return cmd;
	}
	public int getSeq() {
		return seq;
	}
	public String getSrs() {
		return srs;
	}
	public String getStt() {
		return stt;
	}
	public String getTgt() {
		return tgt;
	}
	public String getTyp() {
		return typ;
	}
	public String getVer() {
		return ver;
	}
	public void setBtv(int btv) {
		this.btv = btv;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public void setSrs(String srs) {
		this.srs = srs;
	}
	public void setStt(String stt) {
		this.stt = stt;
	}
	public void setTgt(String tgt) {
		this.tgt = tgt;
	}
	public void setTyp(String typ) {
		this.typ = typ;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
}
