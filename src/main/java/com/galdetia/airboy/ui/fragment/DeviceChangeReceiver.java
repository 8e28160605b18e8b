/*
 * Receiver that RoomMenuFragment registers for the "所有设备" action. On that action it refreshes each
 * room page the ViewPager holds and reloads the fragment's device list.
 */
package com.galdetia.airboy.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者，接收设备变更消息
 *
 */
class DeviceChangeReceiver extends BroadcastReceiver {

	final RoomMenuFragment fragment;

    DeviceChangeReceiver(RoomMenuFragment fragment) {
		this.fragment=fragment;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("所有设备")) {
            fragment.refreshRoomViews();
            fragment.loadDevices();
		}
	}
}
