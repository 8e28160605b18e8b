package com.galdetia.airboy.server;

/**
 * Callback contract that delivers one string message per call.
 */
public interface Listener {

	void onMessage(String string);
}
