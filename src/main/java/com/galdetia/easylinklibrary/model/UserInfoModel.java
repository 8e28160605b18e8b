/*
 * Bean for a user: username, realname, address, mobile_phone and phone strings, an int
 * login_status, an EmailInfoModel and a list of RoomEntity rooms, each with a plain getter and
 * setter. The list and the email object are stored and returned as the same references, so changes
 * made through a returned list also show in this object. login_status is 0 until it is set.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class UserInfoModel {
	private String address;
	private EmailInfoModel email_info;
	private int login_status;
	private String mobile_phone;
	private String phone;
	private String realname;
	private List<RoomEntity> room_list;
	private String username;
	public String getAddress() {
		return address;
	}
	public EmailInfoModel getEmail_info() {
		return email_info;
	}
	public int getLogin_status() {
		return login_status;
	}
	public String getMobile_phone() {
		return mobile_phone;
	}
	public String getPhone() {
		return phone;
	}
	public String getRealname() {
		return realname;
	}
	public List<RoomEntity> getRoom_list() {
		return room_list;
	}
	public String getUsername() {
		return username;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setEmail_info(EmailInfoModel email_info) {
		this.email_info = email_info;
	}
	public void setLogin_status(int login_status) {
		this.login_status = login_status;
	}
	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setRoom_list(List<RoomEntity> room_list) {
		this.room_list = room_list;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
