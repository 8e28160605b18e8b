/*
 * Turns result codes into dialogs: what 6, 7 and 8 open the info, failed and timeout dialogs, each
 * called with that same number.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.os.Handler;
import android.os.Message;

class ConnectWifiStep2MessageHandler extends Handler
{

	final ConnectWifiStep2Activity activity;

	ConnectWifiStep2MessageHandler(ConnectWifiStep2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
        case 6:
            activity.showInfoDialog(6);
            break;
        case 7:
            activity.showFailedDialog(7);
            break;
        case 8:
            activity.showTimeoutDialog(8);
            break;
        default:
            break;
        }

        // Runs after every message, unknown codes included, so any message sent here stops the
        // linking.
        activity.stopLinking();
		
	}
		
	}
