/*
 * Handler held by Step3 that only logs the what code of each message it gets, with no other effect
 * on the screen.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.os.Handler;
import android.os.Message;

class Step3MessageHandler extends Handler
{

	final ConnectWifiStep3Activity activity;

	Step3MessageHandler(ConnectWifiStep3Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.logger.infoIfDebug("--有消息" + msg.what);
	}
		
	}
