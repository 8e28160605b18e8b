/*
 * Off the UI thread, loads the saved user's rooms from the device manager and hands them to
 * HomeRoomRunnable on the UI thread. With no rooms it logs, calls refreshRooms directly and stops.
 */
package com.galdetia.airboy.ui;

import android.view.View;

import com.galdetia.easylinklibrary.model.RoomEntity;
import com.galdetia.easylinklibrary.util.AppPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*获取房间信息，切换到主线程实现UI更新*/
class HomeRoomLoadThread extends Thread {
	final HomeActivity activity;
	HomeRoomLoadThread(HomeActivity activity){ this.activity = activity;}

	@Override
	public void run() {
		String username = new AppPreferences(activity).getUsername();
		List<RoomEntity> rooms = activity.deviceManager.getRooms(username);
		if (rooms == null || rooms.size() < 1){
			activity.log4.error("rooms is null or rooms.size < 1");
			activity.refreshRooms();
			return;
		}
		final ArrayList<String> hostSerials = new ArrayList<>();
		final int roomCount = rooms.size();
		// Requires pages to hold at least the main page; on an empty list the next() below would
		// throw NoSuchElementException.
		Iterator<View> iterator = activity.pages.iterator();
		//跳过第一页(主界面)
		iterator.next();

		// hostSerials starts empty; the runnable fills it while scanning each room's devices.
		activity.runOnUiThread(new HomeRoomRunnable(this,iterator,rooms,roomCount,username,hostSerials));
	}
}
