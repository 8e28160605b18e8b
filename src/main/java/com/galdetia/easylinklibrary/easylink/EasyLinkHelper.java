/*
 * Reaches WifiManager through the application context. It checks only whether the Wi-Fi radio is
 * on, not whether a network is joined.
 */
package com.galdetia.easylinklibrary.easylink;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Checks that the Wi-Fi setup can run: true while the phone's Wi-Fi is switched on.
 */
public class EasyLinkHelper {

	public static boolean init(Context context) {
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}
}
