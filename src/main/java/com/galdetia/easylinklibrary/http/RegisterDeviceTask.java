/*
 * Copies all eleven values at construction. run passes them in the same order to
 * ApiClient.addDeviceInfo and hands the result to CoreService.sendMessage.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.ChangeDevicesInfonBase;

/**
 * Sends a device's place and Wi-Fi setup and posts the ChangeDevicesInfonBase, holding the device
 * that answered, as message 46. It is null on failure.
 */
class RegisterDeviceTask implements Runnable {

	private final String sn;
	private final String mac;
	private final String name;
	private final String type;
	private final String address;
	private final String lat;
	private final String lng;
	private final String city;
	private final String ssid;
	/**
	 * The Wi-Fi password is sent as given, unlike the account passwords that the user tasks hash.
	 */
	private final String wifiPassword;
	private final String ip;
	final CoreService callback;

	RegisterDeviceTask(CoreService callback, String sn, String mac, String name,
			String type, String address, String lat, String lng, String city,
			String ssid, String wifiPassword, String ip) {

		this.callback = callback;
		this.sn = sn;
		this.mac = mac;
		this.name = name;
		this.type = type;
		this.address = address;
		this.lat = lat;
		this.lng = lng;
		this.city = city;
		this.ssid = ssid;
		this.wifiPassword = wifiPassword;
		this.ip = ip;
	}

	@Override
	public void run() {
		ChangeDevicesInfonBase info = ApiClient.getInstance(CoreService.appContext)
				.addDeviceInfo(sn, mac, name, type, address, lat, lng, city, ssid,
						wifiPassword, ip);
		// Message 46 is posted whatever the outcome, so its handler must check the payload for
		// null.
		this.callback.sendMessage(46, info);
	}

}
