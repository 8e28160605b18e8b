/*
 * Reads the Wi-Fi state on demand and caches nothing, so each getter asks again. Whether Wi-Fi is
 * connected is judged by NetworkStateUtils; the name and address come from WifiManager's current
 * connection info.
 */
package com.galdetia.easylinklibrary.easylink;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.galdetia.easylinklibrary.netstate.NetworkState;
import com.galdetia.easylinklibrary.netstate.NetworkStateUtils;
import com.galdetia.easylinklibrary.tools.SsidUtil;

/**
 * The phone's Wi-Fi connection: whether it is up, its network name and the phone's address on it.
 */
public class WifiHelper {

	private Context context;
	private WifiManager wifiManager;

	public WifiHelper(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isWifiConnected() {
		return NetworkState.WIFI.equals(NetworkStateUtils.getNetworkState(context));
	}

	public String getSsid() {
		return SsidUtil.formatSsid(wifiManager.getConnectionInfo().getSSID());
	}

	/**
	 * The IPv4 address with its first byte lowest, as WifiInfo gives it.
	 */
	public int getIpAddress() {
		return wifiManager.getConnectionInfo().getIpAddress();
	}

	public String getIpString() {
		int ip = getIpAddress();
		return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
	}
}
