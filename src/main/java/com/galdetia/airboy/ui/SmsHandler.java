/*
 * Moves a verification code delivered as a Handler message onto LoginBaseActivity's verifyInput.
 * It is built without a Looper argument, so messages run on the thread that created it.
 */
package com.galdetia.airboy.ui;

import android.os.Handler;
import android.os.Message;

class SmsHandler extends Handler {
	final LoginBaseActivity activity;
	SmsHandler(LoginBaseActivity activity){ this.activity = activity;}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// SmsCodeReceiver sends what 1 with the code from the SMS, which fills the code field.
		if (msg.what == 1) {
			// msg.obj must be a String, or the cast throws; messages with any other what are
			// ignored.
			activity.verifyInput.setText((String) msg.obj);
		}
	}
}
