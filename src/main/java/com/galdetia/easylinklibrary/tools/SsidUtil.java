/*
 * Strips exactly one pair of surrounding quotes. Null, a lone quote character and an unquoted name
 * are all returned as given.
 */
package com.galdetia.easylinklibrary.tools;

/**
 * WifiInfo.getSSID() quotes a UTF-8 name, e.g. "\"home\"", and formatSsid gives home.
 */
public class SsidUtil {

	public static String formatSsid(String ssid) {
		if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
