/*
 * Any message, whatever its what value, makes the home activity run refreshRooms.
 */
package com.galdetia.airboy.ui;

import android.os.Handler;
import android.os.Message;

class HomeRefreshHandler extends Handler{
	final HomeActivity activity;
	HomeRefreshHandler(HomeActivity activity){ this.activity = activity;}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.refreshRooms();
	}
}
