/*
 * View for one room in the room manager: it shows the room's picture, its name and a grid of its
 * devices, loaded from AirQuaDatabase for the current user. Several fields are package-visible so
 * the rename, menu and click listener classes in this package can read and update them. The room
 * is redrawn from its entity on every window visibility change, and renames or a new picture are
 * written straight back through the database.
 */
package com.galdetia.airboy.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.setting.RoomManagerActivity;
import com.galdetia.airboy.ui.setting.adapter.DeviceAdapter;
import com.galdetia.airboy.ui.util.AssetImageLoader;
import com.galdetia.airboy.ui.util.ImageFileUtil;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.RoomEntity;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.List;

public class RoomItemView extends RelativeLayout implements View.OnClickListener
{

	/**
	 * The context passed in must be a RoomManagerActivity, since it is cast and then used as a
	 * click handler and as the dialog host.
	 */
	RoomManagerActivity activity;
	private ImageView roomPic;
	private ImageView menuButton;
	private GridView deviceGrid;
	TextView roomName;
	/**
	 * Shared by room and device renames; each open replaces it, and the confirm listeners read
	 * whichever dialog was opened last.
	 */
	RenameDialog inputDialog;
	RoomEntity room;
	private AppPreferences session;
	AirQuaDatabase database;

	public RoomItemView(Context context, RoomEntity roomEntity)
	{
		super(context);
		activity = (RoomManagerActivity) context;
		room = roomEntity;
		session = new AppPreferences(activity);
		initViews();
	}

	private void initViews()
	{
		// Inflates with this view itself as the root, so the views found below are children of
		// this view.
		View view = View.inflate(activity, R.layout.room_manager_item, this);
		database = AirQuaDatabase.getInstance(activity);
		roomPic = (ImageView) view.findViewById(R.id.img_roommanager_roompic);
		// Picture taps go to the activity, not to this view's onClick.
		roomPic.setOnClickListener(activity);
		roomName = (TextView) view.findViewById(R.id.tv_roommanager_room_name);
		menuButton = (ImageView) view.findViewById(R.id.img_roommanager_menu);
		menuButton.setOnClickListener(this);
		deviceGrid = (GridView) view.findViewById(R.id.gv_roommanager_girdview);
		popupView = View.inflate(activity, R.layout.roommanager_popuwindow, null);
	}

	DeviceAdapter deviceAdapter;

	List<DevicesEntity> devices;

	/**
	 * Builds the grid list from the database and appends an extra empty entity with the add-device
	 * icon; that trailing entry is what RoomItemClickListener treats as the add button. A new
	 * adapter is created on each call.
	 */
	public void loadDevices()
	{
		// The room id is turned into a string by concatenation; for example, id 5 becomes "5".
		devices = database.getDevicesByRoomAndUser("" + room.getRoom_id(), session.getUsername());
		DevicesEntity addDevice = new DevicesEntity();
		addDevice.setDevice_iconid(getResources().getResourceName(R.drawable.adddevice_selector));
		devices.add(addDevice);
		deviceAdapter = new DeviceAdapter(activity, devices, Color.rgb(120, 120, 120));
		deviceGrid.setAdapter(deviceAdapter);
		deviceAdapter.notifyDataSetChanged();
	}

	public void refreshRoom()
	{
		this.roomName.setText(room.getRoomname());
		String roomPicPath = room.getRoom_imagepath();
		// No stored path means no custom picture, so the bundled default image is shown.
		if (roomPicPath != null)
		{
			Bitmap mBitmap = ImageFileUtil.loadBitmap(roomPicPath);
			roomPic.setImageBitmap(mBitmap);
		} else
		{
			roomPic.setImageBitmap(AssetImageLoader.loadBitmap(activity, "roomimage/defaultpicture.png"));
		}

		loadDevices();

		// A new click listener is attached on each refresh, replacing the previous one.
		deviceGrid.setOnItemClickListener(new RoomItemClickListener(this));
	}

	public RoomEntity getRoomEntity()
	{
		return room;
	}

	public String getRoomEntityId()
	{
		return "" + room.getRoom_id();
	}

	private PopupWindow popupWindow;
	private View popupView;

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.img_roommanager_menu:
			// The menu button goes straight to the room rename dialog, confirmed by
			// ConfirmRoomNameListener.
			inputDialog = new RenameDialog(activity, new ConfirmRoomNameListener(this));
			inputDialog.setDismissAnimated(false);
			inputDialog.show();
			break;
		case R.id.ll_roommanger_rename:
			inputDialog = new RenameDialog(activity, new ConfirmRoomNameListener(this));
			inputDialog.setDismissAnimated(false);
			inputDialog.show();
			popupWindow.dismiss();
			break;
		default:
			break;
		}

	}

	final Logger logger = LoggerProvider.getLogger("ManagerRoom");

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		// Runs on every visibility change, both when showing and when hiding, so the name, the
		// picture and the devices are reread each time.
		refreshRoom();
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * Shows the bitmap first, then saves it to a file and stores that path on the room, so later
	 * refreshRoom calls load it from the file.
	 */
	public void setRoomPic(Bitmap bitmap)
	{
		roomPic.setImageBitmap(bitmap);
		String room_PicPath = ImageFileUtil.saveBitmap(bitmap);
		room.setRoom_imagepath(room_PicPath);
		database.updateRoom(this.room);
	}
}
