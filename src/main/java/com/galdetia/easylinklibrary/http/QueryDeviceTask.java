package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.BaseRes;

class QueryDeviceTask implements Runnable {

	private final String sn;
	private final String mac;
	final CoreService callback;

	QueryDeviceTask(CoreService callback, String sn, String mac) {

		this.callback = callback;
		this.sn = sn;
		this.mac = mac;

	}

	@Override
	public void run() {
		// ApiClient keeps the context from its first creation, so CoreService.appContext matters only
		// if no instance exists yet.
		BaseRes deviceInfo = ApiClient.getInstance(CoreService.appContext).queryDevice(
				sn, mac);
		this.callback.sendMessage(47, deviceInfo);

	}

}
