/*
 * Handler that passes each CoreService message to every registered ResultCallback in list order,
 * with the what code and payload unchanged; null entries are skipped.
 */
package com.galdetia.easylinklibrary.http;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
	final CoreService owner;

	ServiceHandler(CoreService coreService) {
		owner = coreService;

	}

	@Override
	public void handleMessage(Message msg) {
		for (ResultCallback resultCallback : owner.listeners) {
			if (resultCallback != null) {
				resultCallback.onResult(msg.what, msg.obj);
			}

		}

	}
}
