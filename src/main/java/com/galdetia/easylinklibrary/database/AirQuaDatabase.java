/*
 * Keeps a local SQLite store for four kinds of data: keyed cached payloads, user messages, rooms
 * and devices. A single lazily created helper returned by getInstance holds it. onCreate builds
 * the four tables and onUpgrade drops and rebuilds them, so a version change discards everything
 * stored. Most writes check first and then insert or update: syncDevices removes local devices
 * absent from a server list and then upserts each through saveDevice, keyed by serial number plus
 * username, and saveAirQua upserts by three keys. Booleans are stored as the text "true" or
 * "false" and read back with Boolean.parseBoolean, and getRooms needs the static context set by a
 * constructor or getInstance call first.
 */
package com.galdetia.easylinklibrary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.galdetia.easylinklibrary.R;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.MessageEntity;
import com.galdetia.easylinklibrary.model.RoomEntity;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method fetches the database through getWritableDatabase or getReadableDatabase on each
 * call instead of holding a handle; SQLiteOpenHelper keeps the opened database, and the first open
 * runs onCreate.
 */
public class AirQuaDatabase extends SQLiteOpenHelper {

	/**
	 * Created on the first getInstance call with the name db_air_qua and version 1; later calls
	 * return it unchanged, whatever context they pass.
	 */
	private static AirQuaDatabase instance;
	/**
	 * Static so that getRooms can load the default room name from resources; each constructor and
	 * getInstance call overwrites it, even when the existing instance is returned.
	 */
	private static Context context;
	private final Logger logger = LoggerProvider.getLogger("AirQuaDB");

	/**
	 * Builds a helper separate from the shared instance, yet still replaces the static context.
	 */
	public AirQuaDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		AirQuaDatabase.context = context;
	}




	public static AirQuaDatabase getInstance(Context context) {
		AirQuaDatabase.context = context;
		if (instance == null) {
			instance = new AirQuaDatabase(context, "db_air_qua", null, 1);
		}
		return instance;
	}

	// 初始化创建各表格
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table has an auto-increment _id, and CREATE TABLE IF NOT EXISTS lets onUpgrade call
		// this again after dropping the tables.
		String TABLE_AIRQUA = "tb_airqua";
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_AIRQUA
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,_url TEXT,_key1 TEXT,"
				+"_key2 TEXT,_data TEXT,_time TEXT);");
		String TABLE_MESSAGE = "tb_message";
		// This column order fixes the indices getMessagePage reads through SELECT *, from _id at 0
		// to _msg_type at 9, so new columns belong at the end. _msg_isread defaults to the text
		// 'false', the same text Boolean.toString writes.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,_msg_title TEXT,_msg_brife TEXT,"
				+"_msg_created_date TIMESTAMP,_msg_content TEXT,_msg_additional_content TEXT,_sn TEXT,_username TEXT,_msg_isread TEXT DEFAULT 'false'  ,_msg_type INTEGER DEFAULT 0);");
		String TABLE_ROOM = "tb_room";
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ROOM
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,_room_id TEXT,_room_name TEXT,"
				+"_room_image_path TEXT,_username TEXT);");
		String TABLE_DEVICES = "tb_devices";
		// _smart_mode and _online default to the texts 'false' and 'true'. Readers turn them back
		// with Boolean.parseBoolean, which gives false for null or any text other than "true",
		// ignoring case.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DEVICES
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,_devices_name TEXT,_devices_sn TEXT,_devices_mac_address TEXT,"
				+"_devices_icon_id TEXT,_devices_parent_sn TEXT,_devices_type TEXT,_devices_power TEXT,_username TEXT,_devices_ip TEXT,_devices_port TEXT,"
				+"_room_id TEXT,_devices_status TEXT,_smart_mode TEXT DEFAULT 'false',_online TEXT DEFAULT 'true');");
	}



	/**
	 * 同步设备列表信息：如果新设备列表中有的元素，则保存；如果设备不在新列表则删除该设备
	 * @param devicesEntitys
	 * @param username
	 */
	public void syncDevices(List<DevicesEntity> devicesEntitys, String username ){
		List<String> list=new ArrayList<String>();
		// A null list returns before anything is deleted. An empty list makes every local device
		// of the user count as removed.
		if(devicesEntitys==null){
			logger.errorIfDebug("serverDevices is null ");
			return ;
		}
		//检查本地设备是否需要删除
		List<DevicesEntity> localDeviceList=getDevicesByUser(username);
		Log.d("", "===\\\\\\\\\\\\\\\\\\\\\\\\\b + ===== " + localDeviceList.size());
		boolean isNeedDelete=false;
		// Worked case: local serials A, B, C and server serials A, C, D. B matches nothing, so its
		// row is deleted by local _id, and the save loop then updates A and C and inserts D.
		// TextUtils.equals also treats two null serials as equal.
		for(DevicesEntity localDevice:localDeviceList){
			//提取本地设备sn
			String sn=localDevice.getSn();
			isNeedDelete=true;
			for(int i=0;i<devicesEntitys.size();i++){
				if(TextUtils.equals(sn,devicesEntitys.get(i).getSn())){
					isNeedDelete=false;
					break;
				}
			}
			if(isNeedDelete){
				deleteDevice(""+localDevice.getDevice_id());
			}
		}

		//保存所有信息
		for(DevicesEntity devicesEntity:devicesEntitys){
			logger.debugIfDebug("device: " + devicesEntity.toString());
			devicesEntity.setUsername(username);
			// device_type_info, when present, replaces type, but the stored type only takes it on
			// insert, since updateDevice leaves _devices_type alone.
			if(devicesEntity.getDevice_type_info()!=null){
				devicesEntity.setType(devicesEntity.getDevice_type_info());
			}
			saveDevice(devicesEntity);
		}
	}

	//增加数据库设备表方法
	private void saveDevice(DevicesEntity entity) {
		// An existing row for the same serial and user takes the update path. That path leaves
		// room, icon, type, MAC, parent serial and power as stored, so a room chosen locally
		// survives a resync.
		if(isDeviceExist(entity.getSn(), entity.getUsername())){
			updateDevice(entity);
			return;
		}

		Log.d("insert",entity.getMac_address() + "");
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_devices_name",entity.getDevicename());
		values.put("_devices_sn",entity.getSn());
		values.put("_devices_mac_address",entity.getMac_address());
		values.put("_devices_icon_id",entity.getDevice_iconid());
		values.put("_devices_parent_sn",entity.getParent_sn());
		values.put("_devices_type",entity.getType());
		values.put("_devices_power",entity.getPower());
		values.put("_username",entity.getUsername());
		values.put("_devices_ip",entity.getIp());
		// The port is stored as the text of the int, and the readers get it back with
		// Cursor.getInt.
		values.put("_devices_port",Integer.toString(entity.getPort()));
		// New devices start in the room whose id getRooms gives the default room it creates, so
		// they show up there.
		values.put("_room_id","defalut_room_id");
		values.put("_devices_status",entity.getStatus());
		values.put("_smart_mode",Boolean.toString(entity.getSmart_mode()));
		values.put("_online",Boolean.toString(entity.getOnline()));

		db.insert("tb_devices",null,values);
	}


	private void updateDevice(DevicesEntity entity) {
		Log.e("upDate", entity.getMac_address() + "");
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("_devices_name",entity.getDevicename());
		values.put("_devices_ip",entity.getIp());
		values.put("_devices_port",Integer.toString(entity.getPort()));
		values.put("_devices_status",entity.getStatus());
		values.put("_smart_mode",Boolean.toString(entity.getSmart_mode()));
		values.put("_online",Boolean.toString(entity.getOnline()));
		values.put("_username",entity.getUsername());

		// Rows match on serial and username both. saveDevice only comes here after isDeviceExist
		// found such a row.
		db.update("tb_devices", values,"_devices_sn =? AND _username =?",
				new String[] { entity.getSn(),entity.getUsername() });
	}

	/**
	 * 判断该设备是否已经存在
	 * @param sn 设备序列号
	 * @param username 该用户名下
	 */
	private boolean isDeviceExist(String sn, String username) {
		Log.d("isExit", "=======" + sn + "==" + username);
		SQLiteDatabase db = getWritableDatabase();
		//查询数据库
		Cursor cursor = db.rawQuery("SELECT * FROM tb_devices WHERE _devices_sn = ? AND _username = ?",
				new String[] { String.valueOf(sn), String.valueOf(username) });
		// moveToNext returns true only when the query yields at least one row, so the answer is
		// whether any matching device exists. String.valueOf turns a null serial or username into
		// the text "null" before matching.
		boolean flag = cursor.moveToNext();
		cursor.close();
		Log.i("isDeviceExist", "" + flag);
		return flag;
	}

	/**
	 * 保存空气质量信息，如果有相同url、key、key2则进行更新
	 * @param airResvEntity
	 */
	public void saveAirQua(CacheEntry airResvEntity ) {
		logger.infoIfDebug("insert");
		// The entry's type, device code and category map to the _url, _key1 and _key2 columns and
		// together form the lookup key. A match whose data is empty counts as no record, so a new
		// row is inserted beside it.
		if(hasAirQuaRecord(airResvEntity)){
			//存在则更新
			updateAirQua(airResvEntity);
		}else{
			//获取数据库
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_url", airResvEntity.getType());
			values.put("_key1", airResvEntity.getDeviceCode());
			values.put("_key2", airResvEntity.getCategory());
			values.put("_data", airResvEntity.getData());
			values.put("_time", airResvEntity.getUpdateTime());

			db.insert("tb_airqua", null, values);
			logger.infoIfDebug("insert finish");
		}
	}

	/**
	 * Runs the same keyed query as getAirQua and reports whether the row read last has non-empty
	 * data. Rows come in descending _id order and each one overwrites the temporary entry, so with
	 * matching rows _id 9 and 5 the check looks at row 5, the oldest. No match leaves the entry's
	 * data unset and yields false.
	 */
	private boolean hasAirQuaRecord(CacheEntry airResvEntity){
		String url = airResvEntity.getType();
		String key = airResvEntity.getDeviceCode();
		String secondKey = airResvEntity.getCategory();
		CacheEntry airResvEntityTemp = new CacheEntry();
		SQLiteDatabase db = getWritableDatabase();
		String sql = "SELECT _id,_url,_key1,_key2,_data,_time FROM tb_airqua WHERE _url = ? "
				+ "AND _key1 = ? AND _key2= ? ORDER BY _id DESC";
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(url), String.valueOf(key), String.valueOf(secondKey) });
		// On an empty result moveToNext leaves the cursor after the last row, so the loop body
		// never runs.
		cursor.moveToNext();
		//读取 airResvEntity
		while(!cursor.isAfterLast()) {
			airResvEntityTemp.setType(cursor.getString(1));
			airResvEntityTemp.setDeviceCode(cursor.getString(2));
			airResvEntityTemp.setCategory(cursor.getString(3));
			airResvEntityTemp.setData(cursor.getString(4));
			airResvEntityTemp.setUpdateTime(cursor.getString(5));
			cursor.moveToNext();
		}
		cursor.close();
		if(airResvEntityTemp!=null&& !TextUtils.isEmpty(airResvEntityTemp.getData())){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Rewrites every row matching all three keys with the entry's values, the keys included, so
	 * those stay the same. Unlike the queries, the key values are passed here without
	 * String.valueOf.
	 */
	public void updateAirQua(CacheEntry airResvEntity) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("_url", airResvEntity.getType());
		values.put("_key1", airResvEntity.getDeviceCode());
		values.put("_key2", airResvEntity.getCategory());
		values.put("_data", airResvEntity.getData());
		values.put("_time", airResvEntity.getUpdateTime());

		logger.debugIfDebug("uPdATA: _url =? AND _key1 =? AND _key2=?");
		logger.debugIfDebug("url: " + airResvEntity.getType());
		logger.infoIfDebug("key: " + airResvEntity.getDeviceCode());
		logger.debugIfDebug("secondkey: " + airResvEntity.getCategory());

		db.update("tb_airqua", values, "_url =? AND _key1 =? AND _key2=?",
				new String[] { airResvEntity.getType(), airResvEntity.getDeviceCode(), airResvEntity.getCategory() });
	}

	/**根据URL，key, key2 查询数据库*/
	public CacheEntry getAirQua(String url, String key, String secondkey) {

		// Returned even when nothing matches, so callers get an entry whose fields were never set
		// rather than null.
		CacheEntry airResvEntity = new CacheEntry();

		SQLiteDatabase db = getWritableDatabase();
		String sql = "SELECT _id,_url,_key1,_key2,_data,_time FROM tb_airqua WHERE _url = ? "
				+ "AND _key1 = ? AND _key2= ? ORDER BY _id DESC";
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(url), String.valueOf(key), String.valueOf(secondkey) });
		// Rows arrive newest _id first and each one overwrites the entry, so the result holds the
		// oldest matching row, the same row hasAirQuaRecord checks.
		cursor.moveToNext();
		//读取 airResvEntity
		while (!cursor.isAfterLast()) {

			airResvEntity.setType(cursor.getString(1));
			airResvEntity.setDeviceCode(cursor.getString(2));
			airResvEntity.setCategory(cursor.getString(3));
			airResvEntity.setData(cursor.getString(4));
			airResvEntity.setUpdateTime(cursor.getString(5));

			cursor.moveToNext();
		}
		cursor.close();
		return airResvEntity;
	}



	/**获取指定已读状态的消息数*/
	public int countUnreadMessages(boolean unread, String username) {
		//先获取一个可读数据库
		SQLiteDatabase db = getReadableDatabase();
		//查询数据库
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM tb_message WHERE _msg_isread = ? AND _username = ?",
				new String[] { String.valueOf(unread), String.valueOf(username) });
		// The boolean becomes the text "true" or "false" and is compared with _msg_isread as
		// written by insertMessage and updateMessageRead. The count is therefore of messages whose
		// read flag equals the value passed. COUNT(*) returns one row, so the loop sets temp once;
		// 0 is the fallback.
		int temp = 0;
		if(cursor!=null){
			while (cursor.moveToNext()) {
				temp = cursor.getInt(0);
			}
		}
		cursor.close();
		//返回数目
		return temp;
	}

	/**
	 * 更新设备信息
	 */
	public void updateDeviceInfo(DevicesEntity entity){

		// Unlike updateDevice, this matches by serial alone, so rows with that serial under every
		// username receive these values, including the entity's username and room id.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();


		values.put("_devices_name",entity.getDevicename());
		values.put("_devices_icon_id",entity.getDevice_iconid());
		values.put("_devices_ip",entity.getIp());
		values.put("_devices_status",entity.getStatus());
		values.put("_devices_type",entity.getType());
		values.put("_room_id",entity.getRid());
		values.put("_smart_mode",Boolean.toString(entity.getSmart_mode()));
		values.put("_online",Boolean.toString(entity.getOnline()));
		values.put("_username",entity.getUsername());
		// The port goes in as an integer here, while the other writers store its text; the
		// column's TEXT affinity stores it as text either way.
		values.put("_devices_port",entity.getPort());
		values.put("_devices_power",entity.getPower());

		db.update("tb_devices", values, "_devices_sn =?", new String[] { entity.getSn() });

	}

	/**
	 * Skips the insert when any stored message of the same user already has this id. The check
	 * loads the user's whole message list and compares ids one by one. A row with that _id under
	 * another user is not seen here, and SQLiteDatabase.insert then reports the key conflict by
	 * returning -1 instead of throwing.
	 */
	public void insertMessage(MessageEntity entity){
		//首先判断全局数据库是否已存在该消息
		List<MessageEntity> messageEntities=getMessagesByUser(entity.getUsername());
		// getId is compared with local _id values. The insert below writes it as _id, so the row
		// keeps the cloud's id.
		for (MessageEntity messageEntity : messageEntities) {
			if(entity.getId()==messageEntity.getId()){
				return;
			}
		}
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id",entity.getId());
		values.put("_msg_title",entity.getTitle());
		values.put("_msg_brife",entity.getBrief());
		values.put("_msg_created_date",entity.getCreated_date());
		values.put("_msg_content",entity.getContent());
		values.put("_msg_additional_content",entity.getAdditional_content());
		values.put("_sn",entity.getSn());
		values.put("_username",entity.getUsername());
		// The read flag is stored as text so that countUnreadMessages can match it with
		// String.valueOf of a boolean.
		values.put("_msg_isread",Boolean.toString(entity.getIsread()));
		values.put("_msg_type",entity.getType());
		db.insert("tb_message",null,values);
	}

	/**
	 * 获取一页信息,要获取的页序号pageNow
	 * */
	public List<MessageEntity> getMessagePage(String username,int pageNow,int pageSize){

		logger.infoIfDebug("查询消息总数：当前页pageNow= "+pageNow+" --页大小pageSize= "+pageSize);

		SQLiteDatabase db = getWritableDatabase();

		// Offset of the page's first row, with pages counted from 1. For example, pageNow 3 and
		// pageSize 10 give offset 20, which is rows 21 to 30 of the newest-first list. SQLite's
		// "LIMIT offset,count" form takes the offset first.
		int index = (pageNow-1)*pageSize;

		// Ordering by _msg_created_date compares the stored values; dates kept as strings sort in
		// time order only if their format also sorts that way as text.
		String sql = "select * from tb_message where _username = ? ORDER BY _msg_created_date DESC limit "+index+","+pageSize;

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(username) });

		List<MessageEntity> messageList = new ArrayList<MessageEntity>();

		while (cursor.moveToNext()) {
			MessageEntity msgEntity = new MessageEntity();
			// These indices rely on the table's declared column order because the query uses
			// SELECT *.
			msgEntity.setId(cursor.getInt(0));
			msgEntity.setTitle(cursor.getString(1));
			msgEntity.setBrief(cursor.getString(2));
			msgEntity.setCreated_date(cursor.getString(3));
			msgEntity.setContent(cursor.getString(4));
			msgEntity.setAdditional_content(cursor.getString(5));
			msgEntity.setSn(cursor.getString(6));
			msgEntity.setUsername(cursor.getString(7));
			msgEntity.setIsread(Boolean.parseBoolean(cursor.getString(8)));
			msgEntity.setType(cursor.getInt(9));
			messageList.add(msgEntity);
		}
		cursor.close();

		return messageList;
	}

	//更新消息阅读已读
	public void updateMessageRead(MessageEntity messageEntity){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_msg_isread",Boolean.toString(messageEntity.getIsread()));
		// Only the read flag changes; the row is found by the message id, which insertMessage
		// stored as _id.
		db.update("tb_message", values, "_id=?", new String[]{String.valueOf(messageEntity.getId())});
	}


	/*
	* 根据用户名获取消息列表，按日期降序
	 */
	public List<MessageEntity> getMessagesByUser(String username) {

		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		//查询数据库
		Cursor cursor = db.rawQuery("SELECT _id,_msg_title,_msg_brife,_msg_created_date,_msg_content,_msg_additional_content,_sn,_username,_msg_isread,_msg_type" +
				" FROM tb_message WHERE _username = ? ORDER BY _msg_created_date DESC",
				new String[] { String.valueOf(username) });
		// An empty result yields an empty list. insertMessage relies on this list, with each
		// message's id, for its duplicate check.
		cursor.moveToNext();
		//返回的数据保存到列表
		List<MessageEntity> messages=new ArrayList<MessageEntity>();
		while (!cursor.isAfterLast()) {
			MessageEntity msgEntity = new MessageEntity();
			msgEntity.setId(cursor.getInt(0));
			msgEntity.setTitle(cursor.getString(1));
			msgEntity.setBrief(cursor.getString(2));
			msgEntity.setCreated_date(cursor.getString(3));
			msgEntity.setContent(cursor.getString(4));
			msgEntity.setAdditional_content(cursor.getString(5));
			msgEntity.setSn(cursor.getString(6));
			msgEntity.setUsername(cursor.getString(7));
			msgEntity.setIsread(Boolean.parseBoolean(cursor.getString(8)));
			msgEntity.setType(cursor.getInt(9));
			messages.add(msgEntity);
			cursor.moveToNext();
		}
		cursor.close();
		return messages;
	}
	public boolean insertRoom(RoomEntity entity){
		//获取一个可写数据库
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_room_id",entity.getRoom_id());
		values.put("_room_name",entity.getRoomname());
		values.put("_room_image_path",entity.getRoom_imagepath());
		values.put("_username",entity.getUsername());
		// insert returns the new row id, or -1 on failure, so the result is true only when a row
		// was written.
		return db.insert("tb_room",null,values)>0;
	}

	/**
	 * 根据用户名查询出用户所有房间,首次初始化需要创建一个默认房间名=客厅
	 * @param username
	 */
	public List<RoomEntity> getRooms(String username){
		List<RoomEntity> entities = new ArrayList<RoomEntity>();
		//获取数据库
		SQLiteDatabase db =getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT _room_id,_room_name,_room_image_path,_username" +
				" FROM tb_room WHERE _username = ?", new String[] { String.valueOf(username) });
		cursor.moveToNext();
		while (!cursor.isAfterLast()) {
			RoomEntity  entity = new RoomEntity();
			entity.setRoom_id(cursor.getString(0));
			entity.setRoomname(cursor.getString(1));
			entity.setRoom_imagepath(cursor.getString(2));
			entity.setUsername(cursor.getString(3));
			entities.add(entity);
			cursor.moveToNext();
		}
		//如果房间个数为0，需要首次初始化创建一个默认房间，名为客厅
		if(entities.size() <= 0){
			RoomEntity entity = new RoomEntity();
			entity.setRoom_id("defalut_room_id");
			entity.setRoomname(context.getResources().getString(R.string.default_room_keting));
			entity.setUsername(username);
			boolean flag = insertRoom(entity);
			if(flag){
				entities.add(entity);
			}
		}
		cursor.close();
		return entities;
	}

	/**
	 * 根据房间id获取房间信息
	 * @param roomid
	 */
	public RoomEntity getRoom(String roomid){
		RoomEntity entity = null;
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT _room_id,_room_name,_room_image_path,_username" +
				" FROM tb_room WHERE _room_id = ?", new String[] { String.valueOf(roomid) });
		// Room ids are not unique across users, and every user's default room shares one id, so
		// several rows can match. Each one overwrites the entity and the last one read is
		// returned, or null when none match.
		cursor.moveToNext();
		while (!cursor.isAfterLast()) {
			entity  = new RoomEntity();
			entity.setRoom_id(cursor.getString(0));
			entity.setRoomname(cursor.getString(1));
			entity.setRoom_imagepath(cursor.getString(2));
			entity.setUsername(cursor.getString(3));
			cursor.moveToNext();
		}
		cursor.close();
		return entity;
	}

	/**
	 * 更新房间名和图片
	 * @param entity
	 */
	public void updateRoom(RoomEntity entity){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_room_name",entity.getRoomname());
		values.put("_room_image_path",entity.getRoom_imagepath());
		// Matched by room id only, so every row with that id across users gets the new name and
		// image path.
		db.update("tb_room",values,"_room_id=?",new String[]{entity.getRoom_id()});
	}

	/**
	 * 删除消息
	 */
	public void deleteMessage(String id){
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		// The id arrives as text; the INTEGER affinity of _id converts it for the comparison, as
		// with deleteDevice.
		db.delete("tb_message", "_id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * 删除房间
	 * @param roomid
	 */
	public void deleteRoom(String roomid){
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		// Removes every row with that room id for all users; devices whose _room_id points to it
		// keep that value.
		db.delete("tb_room", "_room_id = ?", new String[] { String.valueOf(roomid) });
	}

	/**
	 * 根据用户名和房间id获取该用户该房间内的设备列表
	 * @param room_id
	 * @param username
	 */
	public List<DevicesEntity> getDevicesByRoomAndUser(String room_id, String username) {
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		//查询数据库
        Cursor cursor = db.rawQuery("SELECT _id,_devices_name,_devices_sn,_devices_mac_address,_devices_icon_id,_devices_parent_sn,_devices_type,_devices_power," +
                "_username,_devices_ip,_devices_port,_room_id,_devices_status,_smart_mode,_online" +
				" FROM tb_devices WHERE _room_id = ? AND _username = ?",
				new String[] { String.valueOf(room_id), String.valueOf(username) });
		// Column indices 0 to 14 follow the SELECT list, and each device reader repeats that list
		// with its own reads. A change to one list must be mirrored in that method's index reads.
		cursor.moveToNext();
		List<DevicesEntity> entities = new ArrayList<DevicesEntity>();
		while (!cursor.isAfterLast()) {
			DevicesEntity entity = new DevicesEntity();
			entity.setDevice_id(cursor.getInt(0));
			entity.setDevicename(cursor.getString(1));
			entity.setSn(cursor.getString(2));
			entity.setMac_address(cursor.getString(3));
            entity.setDevice_iconid(cursor.getString(4));
			entity.setParent_sn(cursor.getString(5));
			entity.setType(cursor.getString(6));
			entity.setPower(cursor.getString(7));
			entity.setUsername(cursor.getString(8));
			entity.setIp(cursor.getString(9));
			entity.setPort(cursor.getInt(10));
			entity.setRid(cursor.getString(11));
			entity.setStatus(cursor.getString(12));
			entity.setSmart_mode(Boolean.parseBoolean(cursor.getString(13)));
			entity.setOnline(Boolean.parseBoolean(cursor.getString(14)));
			entities.add(entity);
			cursor.moveToNext();
		}
		cursor.close();
		return entities;
	}

	/**
	 * 根据房间id获取设备列表
	 * @param room_id
	 */
	public List<DevicesEntity> getDevicesByRoom(String room_id) {
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		//查询数据库
		Cursor cursor = db.rawQuery("SELECT _id,_devices_name,_devices_sn,_devices_mac_address,_devices_icon_id,_devices_parent_sn,_devices_type,_devices_power," +
				"_username,_devices_ip,_devices_port,_room_id,_devices_status,_smart_mode,_online"+
				" FROM tb_devices WHERE _room_id = ?", new String[] { String.valueOf(room_id) });
		// Unlike getDevicesByRoomAndUser, this returns the devices of every user in the room.
		cursor.moveToNext();
		List<DevicesEntity> entities = new ArrayList<DevicesEntity>();
		while (!cursor.isAfterLast()) {
			DevicesEntity entity = new DevicesEntity();
			entity.setDevice_id(cursor.getInt(0));
			entity.setDevicename(cursor.getString(1));
			entity.setSn(cursor.getString(2));
			entity.setMac_address(cursor.getString(3));
            entity.setDevice_iconid(cursor.getString(4));
			entity.setParent_sn(cursor.getString(5));
			entity.setType(cursor.getString(6));
			entity.setPower(cursor.getString(7));
			entity.setUsername(cursor.getString(8));
			entity.setIp(cursor.getString(9));
			entity.setPort(cursor.getInt(10));
			entity.setRid(cursor.getString(11));
			entity.setStatus(cursor.getString(12));
			entity.setSmart_mode(Boolean.parseBoolean(cursor.getString(13)));
			entity.setOnline(Boolean.parseBoolean(cursor.getString(14)));
			entities.add(entity);
			cursor.moveToNext();
		}
		cursor.close();
		return entities;
	}

	/**
	 * 删除设备
	 * @param id
	 */
	public void deleteDevice(String id){
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		//删除
		db.delete("tb_devices", "_id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * 删除设备
	 * @param macAddress
	 */
	public void deleteDeviceByMac(String macAddress){
		SQLiteDatabase db = getWritableDatabase();
		// Deletes every row carrying that MAC address, regardless of user.
		db.delete("tb_devices", "_devices_mac_address = ?", new String[] { String.valueOf(macAddress) });
	}

	/**
	 * 根据设备sn和用户名获取设备
	 * @param sn
	 * @param username
	 */
	public DevicesEntity getDeviceBySnAndUser(String sn,String username){
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT _id,_devices_name,_devices_sn,_devices_mac_address,_devices_icon_id,_devices_parent_sn,_devices_type,_devices_power," +
				"_username,_devices_ip,_devices_port,_room_id,_devices_status,_smart_mode,_online" +
				" FROM tb_devices WHERE _devices_sn = ? AND _username = ?",
				new String[] { String.valueOf(sn), String.valueOf(username) });
		// Serial plus username is the key saveDevice upserts by, so normally one row matches. If
		// more do, the last one read is returned, and null means no device.
		cursor.moveToNext();
		DevicesEntity entity = null;
		while (!cursor.isAfterLast()) {
			entity = new DevicesEntity();
			entity.setDevice_id(cursor.getInt(0));
			entity.setDevicename(cursor.getString(1));
			entity.setSn(cursor.getString(2));
			entity.setMac_address(cursor.getString(3));
			entity.setDevice_iconid(cursor.getString(4));
			entity.setParent_sn(cursor.getString(5));
			entity.setType(cursor.getString(6));
			entity.setPower(cursor.getString(7));
			entity.setUsername(cursor.getString(8));
			entity.setIp(cursor.getString(9));
			entity.setPort(cursor.getInt(10));
			entity.setRid(cursor.getString(11));
			entity.setStatus(cursor.getString(12));
			entity.setSmart_mode(Boolean.parseBoolean(cursor.getString(13)));
			entity.setOnline(Boolean.parseBoolean(cursor.getString(14)));
			cursor.moveToNext();
		}
		cursor.close();
		return entity;
	}

	/**
	 * 根据设备id查询出该设备的信息，获取数据库的设备信息时，不需要传入username
	 * @param id
	 */
	public DevicesEntity queryDevice(String username,String id) {

		DevicesEntity entity = null;
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		// A non-empty username takes precedence and the id is then ignored; the result is the last
		// device of that user in cursor order, not a chosen one. Otherwise the lookup is by _id.
		if(!CommonUtils.isEmpty(username)){
			//查询数据库
			String sql = "SELECT _id,_devices_name,_devices_sn,_devices_mac_address,_devices_icon_id," +
					"_devices_parent_sn,_devices_type,_devices_power,_username," +
					"_devices_ip,_devices_port,_room_id,_devices_status," +
					"_smart_mode,_online" +
					" FROM tb_devices WHERE _username = ?";
			cursor = db.rawQuery(sql, new String[] { username });
		}else if(!CommonUtils.isEmpty(id)){
			String sql = "SELECT _id,_devices_name,_devices_sn,_devices_mac_address,_devices_icon_id," +
					"_devices_parent_sn,_devices_type,_devices_power,_username," +
					"_devices_ip,_devices_port,_room_id,_devices_status," +
					"_smart_mode,_online" +
					" FROM tb_devices WHERE _id = ?";
			cursor = db.rawQuery(sql, new String[] { id });
		}
		cursor.moveToNext();
		// entity stays null when no row matches.
		while (!cursor.isAfterLast()) {
			entity = new DevicesEntity();
			entity.setDevice_id(cursor.getInt(0));
			entity.setDevicename(cursor.getString(1));
			entity.setSn(cursor.getString(2));
			entity.setMac_address(cursor.getString(3));
			entity.setDevice_iconid(cursor.getString(4));
			entity.setParent_sn(cursor.getString(5));
			entity.setType(cursor.getString(6));
			entity.setPower(cursor.getString(7));
			entity.setUsername(cursor.getString(8));
			entity.setIp(cursor.getString(9));
			entity.setPort(cursor.getInt(10));
			entity.setRid(cursor.getString(11));
			entity.setStatus(cursor.getString(12));
			entity.setSmart_mode(Boolean.parseBoolean(cursor.getString(13)));
			entity.setOnline(Boolean.parseBoolean(cursor.getString(14)));
			cursor.moveToNext();
		}
		cursor.close();
		return entity;
	}

	/**
	 * 根据用户名查找获取设备列表
	 * @param username 用户名
	 */
	public List<DevicesEntity> getDevicesByUser(String username) {
		//查询数据库
		//获取数据库
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT _id,_devices_name,_devices_sn,_devices_mac_address,_devices_icon_id,_devices_parent_sn,_devices_type,_devices_power," +
				"_username,_devices_ip,_devices_port,_room_id,_devices_status,_smart_mode,_online" +
				" FROM tb_devices WHERE _username = ?", new String[] { String.valueOf(username) });
		// syncDevices uses this list to find local devices missing from the server list and
		// deletes them by the _id read at index 0.
		cursor.moveToNext();
		List<DevicesEntity> entities = new ArrayList<DevicesEntity>();
		while (cursor.isAfterLast() == false) {
			DevicesEntity entity = new DevicesEntity();
			entity.setDevice_id(cursor.getInt(0));
			entity.setDevicename(cursor.getString(1));
			entity.setSn(cursor.getString(2));
			entity.setMac_address(cursor.getString(3));
            entity.setDevice_iconid(cursor.getString(4));
			entity.setParent_sn(cursor.getString(5));
			entity.setType(cursor.getString(6));
			entity.setPower(cursor.getString(7));
			entity.setUsername(cursor.getString(8));
			entity.setIp(cursor.getString(9));
			entity.setPort(cursor.getInt(10));
			entity.setRid(cursor.getString(11));
			entity.setStatus(cursor.getString(12));
			entity.setSmart_mode(Boolean.parseBoolean(cursor.getString(13)));
			entity.setOnline(Boolean.parseBoolean(cursor.getString(14)));
			entities.add(entity);
			cursor.moveToNext();
		}
		cursor.close();
		return entities;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table is dropped before onCreate runs again, so a version change clears all
		// payloads, messages, rooms and devices rather than migrating them.
		db.execSQL("DROP TABLE IF EXISTS tb_airqua");
		db.execSQL("DROP TABLE IF EXISTS tb_message");
		db.execSQL("DROP TABLE IF EXISTS tb_room");
		db.execSQL("DROP TABLE IF EXISTS tb_devices");

		onCreate(db);
	}
}
