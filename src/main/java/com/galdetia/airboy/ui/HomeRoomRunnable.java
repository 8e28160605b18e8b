/*
 * Reconciles the home pager's room pages with a freshly loaded room list on the UI thread. Pages
 * whose room id is no longer listed are removed. Each loaded room then updates its matching page
 * or gets a new HomeRoomView, receives its devices and is flagged by whether it has a master
 * device. Each master gets connectMaster with that room's slave MAC list, and the master serials
 * collected so far go to collectCurrentData. Finally deviceHandler is scheduled after 4 s when
 * there are more than two pages, otherwise after 2 s.
 */
package com.galdetia.airboy.ui;

import android.text.TextUtils;
import android.view.View;

import com.galdetia.airboy.ui.widgets.HomeRoomView;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.RoomEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class HomeRoomRunnable implements Runnable{
	final HomeRoomLoadThread thread;
	private final Iterator<View> iterator;
	private final List<RoomEntity> rooms;
	private final int roomCount;
	private final String username;
	private final ArrayList<String> hostSerials;

	HomeRoomRunnable(HomeRoomLoadThread thread,Iterator<View> iterator,List<RoomEntity> rooms,int roomCount,String username,ArrayList<String> hostSerials){
		this.thread = thread;
		this.iterator = iterator;
		this.rooms = rooms;
		this.roomCount = roomCount;
		this.username = username;
		this.hostSerials = hostSerials;
	}

	@Override
	public void run() {
		// Taken here on the UI thread: another load may have added a page since the thread's one.
		Iterator<View> iterator = thread.activity.pages.iterator();
		iterator.next();
		//remove rooms
		while (iterator.hasNext()) {
			View room = iterator.next();
			boolean existsRoom = false;
			for (RoomEntity r : rooms) {
				if (TextUtils.equals(((HomeRoomView)room).getRoom().getRoom_id(), r.getRoom_id())) {
					existsRoom = true;
					break;
				}
			}
			// initPager runs after every removal, so two stale rooms rebuild the pager twice.
			if (!existsRoom) {
				iterator.remove();
				thread.activity.initPager();
			}

		}
		for (int i = 0; i < roomCount; i++) {
			RoomEntity room = rooms.get(i);
			HomeRoomView roomView = null;
			boolean exists = false;
			// Starts at 1 because page 0 is the main view, not a HomeRoomView.
			for (int j = 1; j < thread.activity.pages.size(); j++) {
				roomView = (HomeRoomView) thread.activity.pages.get(j);
				if (TextUtils.equals(roomView.getRoom().getRoom_id(), room.getRoom_id())) {
					roomView.updateRoom(room);
					exists = true;
					break;
				}
			}
			if (!exists) {
				roomView = new HomeRoomView(thread.activity, room);
			}
			List<DevicesEntity> devices = thread.activity.deviceManager.getDevicesByRoomAndUser(room.getRoom_id() + "", username);
			roomView.setDevices(devices);

			boolean hasMaster = false;
			List<String> slaveConnectMasterMacs = new ArrayList<>();
			List<String> masterMacs = new ArrayList<>();
			for (int j = 0; j < devices.size(); j++) {
				DevicesEntity d = devices.get(j);
				// Masters need a non-null serial and slaves of the three listed types need a
				// non-null MAC; other devices add nothing.
				if (TextUtils.equals(d.getType(), "AD300F1-01") && d.getSn() != null) {
					hasMaster = true;
					hostSerials.add(d.getSn());
					masterMacs.add(d.getMac_address());
				} else if ((TextUtils.equals(d.getType(), "AC180S1-01") || TextUtils.equals(d.getType(), "AC320S1-01") || TextUtils.equals(d.getType(), "AC450S1-01")) && d.getMac_address() != null ) {
					slaveConnectMasterMacs.add(d.getMac_address());
				}
			}
			// Every master in the room gets the same list of slave MACs from that room.
			for (int j = 0; j < masterMacs.size(); j++) {
				thread.activity.sdkManager.connectMaster(masterMacs.get(j),slaveConnectMasterMacs);
			}
			if (!hasMaster) {
				roomView.hasMaster = false;
			} else {
				roomView.hasMaster = true;
			}
			// The pager is rebuilt (and shows the main page) only when a page was added.
			if (!exists) {
				thread.activity.pages.add(roomView);
				thread.activity.initPager();
			}
			// hostSerials accumulates across rooms. Rooms with 1 and then 2 masters pass 1 and then 3
			// serials.
			if (hostSerials.size() > 0) {
				thread.activity.sdkManager.collectCurrentData(hostSerials);
			}
		}
		// More than two pages means at least two room pages beside the main view.
		if (thread.activity.pages.size() > 2) {
			thread.activity.deviceHandler.sendEmptyMessageDelayed(0, 4000);
		} else {
			thread.activity.deviceHandler.sendEmptyMessageDelayed(0, 2000);
		}
	}
}
