/*
 * Pool task that calls ApiClient.changePasswordByPhone with the user name, the verification code
 * and the hashed password, then forwards whatever comes back, without checking it, as message what
 * 8.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.Md5Util;

class UserInfoTask implements Runnable {
	final CoreService owner;
	private final String userName;
	private final String verifyCode;
	private final String password;
	UserInfoTask(CoreService coreService, String userName, String verifyCode,
			String password) {
		owner=coreService;
		this.userName = userName;
		this.verifyCode = verifyCode;
		this.password = password;
	}

	@Override
	public void run() {
		UserInfoBase userInfo = ApiClient.getInstance(CoreService.appContext)
				.changePasswordByPhone(userName, verifyCode, Md5Util.md5(password));
		owner.sendMessage(8, userInfo);
	}

}
