package com.galdetia.easylinklibrary.netstate;

/**
 * 网络监听 网络状态广播
 *
 */
public interface NetStateListener {

	/**
	 * 网络状态变更
	 */
	void onNetStateChanged(NetworkState state);
}
