/*
 * Confirm handler for the move dialog. It sets the room id of every chosen device to the current
 * room, both those already in another room and those in none. It saves each device, refreshes the
 * room page, broadcasts the "所有设备" action and closes the dialog.
 */
package com.galdetia.airboy.ui.fragment;

import android.view.View;

import com.galdetia.airboy.ui.widgets.RoomItemView;
import com.galdetia.easylinklibrary.model.DevicesEntity;

import java.util.ArrayList;

/**
 * 把已经有房间的设备移到去其他的房间
 *
 */
class MoveDevicesConfirmListener implements View.OnClickListener {
	final RoomMenuFragment fragment;
	/**
	 * Raw lists filled by RoomMenuFragment.addDevicesToRoom. Each element is a DevicesEntity and
	 * is cast when read.
	 */
	private final ArrayList devicesWithRoom;
	private final RoomItemView room;
	private final ArrayList devicesWithoutRoom;

	MoveDevicesConfirmListener(RoomMenuFragment fragment,ArrayList devicesWithRoom,RoomItemView room,ArrayList devicesWithoutRoom){
		this.fragment=fragment;
		this.devicesWithRoom=devicesWithRoom;
		this.room =room;
		this.devicesWithoutRoom=devicesWithoutRoom;
	}
	@Override
	public void onClick(View v) {
		// 1:把已经有房间的设备移到新房间
		for (int i = 0; i < devicesWithRoom.size(); i++) {
			DevicesEntity device = (DevicesEntity) devicesWithRoom.get(i);
			device.setRid(room.getRoomEntityId());
            fragment.database.updateDeviceInfo(device);
		}
		// 2:把没有房间的设备添加到新房间
		if (devicesWithoutRoom.size() != 0) {
			for (int i = 0; i < devicesWithoutRoom.size(); i++) {
				DevicesEntity device = (DevicesEntity) devicesWithoutRoom.get(i);
				device.setRid(room.getRoomEntityId());
                fragment.database.updateDeviceInfo(device);
			}
		}
		room.refreshRoom();
		// The broadcast makes the registered DeviceChangeReceiver refresh the room pages and
		// reload the device list.
		fragment.activity.sendBroadcastAction("所有设备");
		fragment.dialog.dismiss();
	}
}
