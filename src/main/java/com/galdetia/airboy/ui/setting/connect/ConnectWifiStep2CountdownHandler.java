/*
 * Shows the countdown value carried in message.what in progressText. Negative values are skipped,
 * so the countdown task's final tick of -1 leaves the last shown number, 0, on screen.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.os.Handler;
import android.os.Message;

class ConnectWifiStep2CountdownHandler extends Handler
{

	final ConnectWifiStep2Activity activity;

	ConnectWifiStep2CountdownHandler(ConnectWifiStep2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
	    
		super.handleMessage(paramMessage);
		if (paramMessage.what >= 0)
		    activity.progressText.setText("" + paramMessage.what);
	}
		
	}
