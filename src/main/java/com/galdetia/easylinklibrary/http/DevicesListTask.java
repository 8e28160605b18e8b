/*
 * Requests the device list for one phone number and sends it as message what 15. A successful
 * response is cached as JSON under "/devices.json" with empty device and category. If the request
 * yields null, the last cached list is parsed instead; with no cache row, an empty one or a parse
 * error, null is sent.
 */
package com.galdetia.easylinklibrary.http;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.database.CacheEntry;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.google.gson.Gson;

class DevicesListTask implements Runnable {
	final CoreService owner;
	private final String phoneNumber;

	DevicesListTask(CoreService coreService, String phoneNumber) {
		owner=coreService;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void run() {
		DevicesListBase devices = ApiClient.getInstance(CoreService.appContext).getDeviceList(
				phoneNumber);
		if (devices != null) {

			CacheEntry cacheEntry = new CacheEntry();
			cacheEntry.setType("/devices.json");
			cacheEntry.setDeviceCode("");
			cacheEntry.setCategory("");
			// Serialized whole, so the fallback parse restores the same DevicesListBase object
			// shape.
			cacheEntry.setData(new Gson().toJson(devices));
			cacheEntry.setUpdateTime(System.currentTimeMillis() + "");
			AirQuaDatabase.getInstance(CoreService.appContext).saveAirQua(cacheEntry);
		} else {
			CacheEntry cacheEntry = AirQuaDatabase.getInstance(CoreService.appContext)
					.getAirQua("/devices.json", "", "");
			if (cacheEntry != null) {
				String dataJson = cacheEntry.getData();
				if (!TextUtils.isEmpty(dataJson)) {
					try {
						devices = JsonParser.fromJson(dataJson,
								DevicesListBase.class);
					} catch (Exception e) {

					}
				}
			}
		}

		owner.sendMessage(15, devices);
	}

}
