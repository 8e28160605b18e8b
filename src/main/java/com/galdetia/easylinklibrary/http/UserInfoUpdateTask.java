/*
 * Pool task queued by CoreService.updateUserInfo. It makes one ApiClient.changePassword call on a
 * pool thread and reports only through the CoreService handler, so callers must listen for the
 * result rather than expect a return value.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.Md5Util;

class UserInfoUpdateTask implements Runnable {

	final CoreService owner;
	private final String userName;
	private final String oldPassword;
	private final String newPassword;
	UserInfoUpdateTask(CoreService coreService, String userName, String oldPassword,
			String newPassword) {
		owner=coreService;
		this.userName = userName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	/**
	 * Both passwords are MD5-hashed, and the result goes out as what 9 unchecked.
	 */
	@Override
	public void run() {

		UserInfoBase userInfo = ApiClient.getInstance(CoreService.appContext).changePassword(
				userName, Md5Util.md5(oldPassword), Md5Util.md5(newPassword));
		owner.sendMessage(9, userInfo);

	}

}
