/*
 * Works like RegisterDeviceTask but without the Wi-Fi fields: it passes the eight device values to
 * ApiClient.updateDeviceInfo and forwards the result through CoreService.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.ChangeDevicesInfonBase;

/**
 * Updates a device's name, address and place and posts the ChangeDevicesInfonBase as message 13.
 * It is null on failure.
 */
class SaveDeviceSettingsTask implements Runnable {

	private final String sn;
	private final String mac;
	private final String name;
	private final String type;
	private final String address;
	private final String lat;
	private final String lng;
	private final String city;
	final CoreService callback;

	SaveDeviceSettingsTask(CoreService callback, String sn, String mac, String name,
			String type, String address, String lat, String lng, String city) {

		this.callback = callback;
		this.sn = sn;
		this.mac = mac;
		this.name = name;
		this.type = type;
		this.address = address;
		this.lat = lat;
		this.lng = lng;
		this.city = city;
	}

	@Override
	public void run() {
		ChangeDevicesInfonBase info = ApiClient.getInstance(CoreService.appContext)
				.updateDeviceInfo(sn, mac, name, type, address, lat, lng, city);
		// Message 13 is sent even when info is null.
		this.callback.sendMessage(13, info);
	}

}
