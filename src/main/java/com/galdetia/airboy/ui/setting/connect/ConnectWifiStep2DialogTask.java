/*
 * Timer task whose only job is to move from the timer thread to the UI thread, where the Wi-Fi
 * dialog check runs.
 */
package com.galdetia.airboy.ui.setting.connect;

import java.util.TimerTask;

class ConnectWifiStep2DialogTask extends TimerTask
{

	final ConnectWifiStep2Activity activity;

	ConnectWifiStep2DialogTask(ConnectWifiStep2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {

	    activity.runOnUiThread(new ConnectWifiStep2DialogRunnable(this));
	}
		
	}
