package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK, which can't be had: only the members the app calls. Each
 * start reports one network fix to the registered listeners on the main thread. The fix comes
 * from the System properties airboy.location.city (default 深圳市), airboy.location.address
 * (default the city), airboy.location.lat and airboy.location.lng (default central Shenzhen).
 */
public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		handler.post(this::report);
	}

	/**
	 * Drops a fix not yet reported.
	 */
	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	private void report() {
		String city = System.getProperty("airboy.location.city", "深圳市");
		BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, city,
				System.getProperty("airboy.location.address", city),
				Double.parseDouble(System.getProperty("airboy.location.lat", "22.543")),
				Double.parseDouble(System.getProperty("airboy.location.lng", "114.058")));
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
