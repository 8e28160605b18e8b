/*
 * Mutable bean with a getter and a setter for every field, so a stored row or a parsed reply can
 * be rebuilt field by field. id and type are ints and read 0 when unset; isread reads false.
 */
package com.galdetia.easylinklibrary.model;

import java.io.Serializable;

/**
 * A message from the cloud's message center, also stored in tb_message. Serializable, since the
 * message screen receives it in a Bundle.
 */
public class MessageEntity implements Serializable {
	/**
	 * Kept fixed so that a serialized instance still loads after compatible field changes.
	 * Changing it makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String additional_content;
	private String brief;
	private String content;
	private String created_date;
	private int id;
	private boolean isread;
	private String sn;
	private String title;
	private int type;
	private String username;

	public String getAdditional_content() {
		return additional_content;
	}
	public String getBrief() {
		return brief;
	}
	public String getContent() {
		return content;
	}
	public String getCreated_date() {
		return created_date;
	}
	public int getId() {
		return id;
	}
	/**
	 * A boolean getter named getIsread. It reads false until setIsread is called.
	 */
	public boolean getIsread() {
		return isread;
	}
	public String getSn() {
		return sn;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public String getUsername() {
		return username;
	}
	public void setAdditional_content(String additional_content) {
		this.additional_content = additional_content;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsread(boolean isread) {
		this.isread = isread;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
