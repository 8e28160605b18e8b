/*
 * Runnable that asks ApiClient whether a user name exists. It passes the UserExistsBase, or null
 * on any failure, to CoreService.sendMessage as message 7.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.UserExistsBase;

//检查用户信息
class UserExitCheckTask implements Runnable {

	private final String username;
	final CoreService callback;

	UserExitCheckTask(CoreService callback, String username) {

		this.callback = callback;
		this.username = username;
	}

	@Override
	public void run() {
		UserExistsBase info = ApiClient.getInstance(CoreService.appContext).getUserExitInfo(
				username);
		this.callback.sendMessage(7, info);
	}

}
