/*
 * Plain bean for one device record. Every field has a getter, but device_type_info and login_time
 * have no setter, so code holding the object can read them and never change them. toString prints
 * every field, local and cloud alike, in one line.
 */
package com.galdetia.easylinklibrary.model;

/**
 * A device as the cloud lists it and as tb_devices stores it. username, rid (room), type and
 * device_id are local; type is copied from device_type_info.
 */
public class DevicesEntity {
	private String device_iconid;
	/**
	 * An int, so a record that never sets it reads 0 rather than null.
	 */
	private int device_id;
	private String device_type_info;
	private String devicename;
	private String ip;
	private String login_time;
	private String mac_address;
	/**
	 * Defaults to false until set. It is read through getOnline rather than an is-prefixed getter.
	 */
	private boolean online;
	private String parent_sn;
	/**
	 * An int port that reads 0 when never set.
	 */
	private int port;
	private String power;
	private String rid;
	/**
	 * Defaults to false. Like online, it is read through a get-prefixed getter, getSmart_mode.
	 */
	private boolean smart_mode;
	private String sn;
	private String status;
	private String type;
	private String username;

	public String getDevice_iconid() {
		return device_iconid;
	}
	public int getDevice_id() {
		return device_id;
	}
	/**
	 * Has no matching setter, so code that must change the device kind after loading changes type
	 * through setType instead.
	 */
	public String getDevice_type_info() {
		return device_type_info;
	}
	public String getDevicename() {
		return devicename;
	}
	public String getIp() {
		return ip;
	}
	public String getLogin_time() {
		return login_time;
	}
	public String getMac_address() {
		return mac_address;
	}
	public boolean getOnline() {
		return online;
	}
	public String getParent_sn() {
		return parent_sn;
	}
	public int getPort() {
		return port;
	}
	public String getPower() {
		return power;
	}
	public String getRid() {
		return rid;
	}
	public boolean getSmart_mode() {
		return smart_mode;
	}
	public String getSn() {
		return sn;
	}
	public String getStatus() {
		return status;
	}
	public String getType() {
		return type;
	}
	public String getUsername() {
		return username;
	}
	public void setDevice_iconid(String device_iconid) {
		this.device_iconid = device_iconid;
	}
	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}
	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setMac_address(String mac_address) {
		this.mac_address = mac_address;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public void setParent_sn(String parent_sn) {
		this.parent_sn = parent_sn;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setSmart_mode(boolean smart_mode) {
		this.smart_mode = smart_mode;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	@Override
	public String toString() {
		// Puts device_id, sn and mac_address first, so a logged line identifies the device before
		// its state fields.
		return "DevicesEntity [device_id=" + device_id + ", sn=" + sn + ", mac_address=" + mac_address + ", devicename=" + devicename + ", device_iconid=" + device_iconid + ", parent_sn=" + parent_sn + ", device_type_info=" + device_type_info + ", type=" + type + ", power=" + power + ", ip=" + ip + ", port=" + port + ", status=" + status + ", smart_mode=" + smart_mode + ", online=" + online + ", login_time=" + login_time + ", rid=" + rid + ", username=" + username + "]";
	}
}
