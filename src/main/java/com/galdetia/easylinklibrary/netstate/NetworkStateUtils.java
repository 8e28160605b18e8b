/*
 * Maps the active connection to a NetworkState. NetStateSwitchReceiver calls it on every
 * connectivity broadcast.
 */
package com.galdetia.easylinklibrary.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：reads the active network from the ConnectivityManager.
 */
public class NetworkStateUtils {

	/**
	 * NOTHING without a connected network, WIFI or MOBILE by its type, UNKNOW for any other type.
	 */
	public static NetworkState getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active. A network that exists but is still connecting also fails
		// isConnected, so it is reported as NOTHING.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkState.NOTHING;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkState.WIFI;
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return NetworkState.MOBILE;
		}
		// Reached for a connected network of any type other than Wi-Fi or mobile, such as
		// Ethernet.
		return NetworkState.UNKNOW;
	}
}
