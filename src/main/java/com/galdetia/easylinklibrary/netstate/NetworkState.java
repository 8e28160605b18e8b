/*
 * Kinds of network connection passed to NetStateListener.onNetStateChanged.
 */
package com.galdetia.easylinklibrary.netstate;

public enum NetworkState {
	NOTHING, MOBILE, WIFI, UNKNOW
}
