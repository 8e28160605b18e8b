/*
 * Sends one fixed command, built by PacketCodec.toBytes from the string "006F", over the
 * activity's socket client. The send is skipped with no message when no client exists yet.
 */
package com.galdetia.airboy.ui.setting.connect;

import com.galdetia.easylinklibrary.ftc.PacketCodec;

class SendCommandRunnable implements Runnable
{

	final ConnectWifiStep2Activity activity;

	SendCommandRunnable(ConnectWifiStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.socketClient != null) {
		    activity.logger.debugIfDebug("send ------ 006f and  0002");
			activity.socketClient.sendData(PacketCodec.toBytes("006F"));
		}
	}
		
	}
