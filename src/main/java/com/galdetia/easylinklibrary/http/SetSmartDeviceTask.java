package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.BaseRes;

class SetSmartDeviceTask implements Runnable {

	private final String deviceCode;
	private final int city;
	private final String pattern;
	private final String date;
	
	final CoreService callback;

	/**
	 * The parameter named userName is stored as deviceCode and sent as the device code. The result
	 * is posted as message 49.
	 */
	SetSmartDeviceTask(CoreService callback, String userName, int city,
			String pattern, String date) {

		this.callback = callback;
		this.deviceCode = userName;
		this.city = city;
		this.pattern = pattern;
		this.date = date;

	}

	@Override
	public void run() {
		BaseRes baseRes = ApiClient.getInstance(CoreService.appContext)
				.setSmartDevice(deviceCode,city, pattern, date);
		this.callback.sendMessage(49, baseRes);

	}

}
