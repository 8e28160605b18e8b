/*
 * Runnable that fetches the smart-mode settings for one device code through
 * ApiClient.getSmartDevice. It passes the DevicesSmartBase, or null on failure, to the callback as
 * message 50.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.DevicesSmartBase;

//获取智能模式
class GetSmartDeviceTask implements Runnable {

	private final String deviceCode;
	final CoreService callback;

	GetSmartDeviceTask(CoreService callback, String deviceCode) {

		this.callback = callback;
		this.deviceCode = deviceCode;
	}

	@Override
	public void run() {
		DevicesSmartBase baseRes = ApiClient.getInstance(CoreService.appContext).getSmartDevice(deviceCode);
		this.callback.sendMessage(50, baseRes);
	}

}
