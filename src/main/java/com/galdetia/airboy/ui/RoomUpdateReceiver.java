/*
 * Logs every received action. For the two room actions it sets the home activity's firstResume
 * flag, and any other action is only logged.
 */
package com.galdetia.airboy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the home screen rooms for refresh when a room update broadcast arrives.
 */
class RoomUpdateReceiver extends BroadcastReceiver {

	final HomeActivity homeActivity;

	RoomUpdateReceiver(HomeActivity homeActivity){
		super();
		this.homeActivity = homeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		homeActivity.log4.infoIfDebug("房间－－－接收到广播消息, action: "+action);
		// Both recognised actions cause the same flag change, so either one is enough to mark the
		// rooms.
		if(action.equals("UPDATE_ROOM_BROAD_CAST_ACTION")) {
			homeActivity.firstResume = true;
		}else if(action.equals("UPDATE_ROOM_DEVICES_ONLINE_ACTION")){
			homeActivity.firstResume = true;
		}

	}
}
