package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.BaseRes;

class QueryDeviceTask implements Runnable {

	private final String userName;
	private final String devicesCode;
	final CoreService callback;

	QueryDeviceTask(CoreService callback, String userName, String deviceCode) {

		this.callback = callback;
		this.userName = userName;
		this.devicesCode = deviceCode;

	}

	@Override
	public void run() {
		// ApiClient keeps the context from its first creation, so CoreService.appContext matters only
		// if no instance exists yet.
		BaseRes deviceInfo = ApiClient.getInstance(CoreService.appContext).queryDevice(
				userName, devicesCode);
		this.callback.sendMessage(47, deviceInfo);

	}

}
