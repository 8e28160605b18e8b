/*
 * Runnable that carries one smart-mode setting (device code, pattern number, and start and end
 * strings) to ApiClient.setSmartDevice when run. It hands the BaseRes reply to the callback, which
 * gets null if the request or the parse threw.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.BaseRes;

class SetSmartDeviceTask implements Runnable {

	private final String deviceCode;
	private final int pattern;
	private final String start;
	private final String end;
	
	final CoreService callback;

	/**
	 * The result is posted as message 49.
	 */
	SetSmartDeviceTask(CoreService callback, String deviceCode, int pattern,
			String start, String end) {

		this.callback = callback;
		this.deviceCode = deviceCode;
		this.pattern = pattern;
		this.start = start;
		this.end = end;

	}

	@Override
	public void run() {
		BaseRes baseRes = ApiClient.getInstance(CoreService.appContext)
				.setSmartDevice(deviceCode,pattern, start, end);
		this.callback.sendMessage(49, baseRes);

	}

}
