/*
 * Serializable room bean holding an id, a username, an image path and a name, plus the table name
 * and column constants used to store it. RoomColumns implements BaseColumns, so it also carries
 * the standard _ID and _COUNT names.
 */
package com.galdetia.easylinklibrary.model;

import android.provider.BaseColumns;

import java.io.Serializable;

public class RoomEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized rooms readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 房间ID
	 */
	private String room_id;
	
	private String username;
	/**
	 * 房间图片路径
	 */
	private String room_imagepath;
	/**
	 * 房间名称
	 */
	private String roomname;


    public static final String TABLE_NAME = "tb_room";
    
     public static final class RoomColumns implements BaseColumns {
      	
     	
      	  /**
      	   * Each column constant has a leading underscore and is spelled differently from its
      	   * field, so query code must use these constants and not the field names.
      	   */
      	  public static final String ROOM_ID = "_room_id";

          public static final String USER_NAME = "_username";
      	  			/**
		 * 房间图片路径
		 */
		public static final String ROOM_IMAGEPATH = "_room_image_path";
		/**
		 * 房间名称
		 */
		public static final String ROOM_NAME = "_room_name";

      }

	public String getRoom_id() {
		return room_id;
	}

	public String getRoom_imagepath() {
		return room_imagepath;
	}

	public String getRoomname() {
		return roomname;
	}

	public String getUsername() {
		return username;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public void setRoom_imagepath(String room_imagepath) {
		this.room_imagepath = room_imagepath;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
