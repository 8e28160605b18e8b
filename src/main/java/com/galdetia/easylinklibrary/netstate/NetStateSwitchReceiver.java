/*
 * For each broadcast, reads the network state once and passes that same value to every listener in
 * the order the listeners were added.
 */
package com.galdetia.easylinklibrary.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络切换广播：on each android.net.conn.CONNECTIVITY_CHANGE it tells every added listener the new
 * NetworkState. Listeners are static, so they are shared by every receiver instance.
 */
public class NetStateSwitchReceiver extends BroadcastReceiver {

	/**
	 * This class has no way to remove a listener. One added twice is told twice, and every
	 * listener stays until the process ends.
	 */
	private static List<NetStateListener> listeners = new ArrayList<NetStateListener>();

	public static void addListener(NetStateListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkState state = NetworkStateUtils.getNetworkState(context);
		// Loops over a copy, so a listener that adds another during its callback doesn't cause a
		// ConcurrentModificationException. The newly added listener is first told on the next
		// broadcast.
		for (NetStateListener listener : new ArrayList<NetStateListener>(listeners)) {
			listener.onNetStateChanged(state);
		}
	}
}
