/*
 * Changes a user's phone number: it calls ApiClient.changePhone with the MD5 hash of the password,
 * then posts the returned UserInfoBase to CoreService as message 14.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.Md5Util;

class PhoneChangeTask implements Runnable {
	final CoreService owner;
	private final String userName;
	private final String phone;
	private final String verifyCode;
	private final String password;
	PhoneChangeTask(CoreService coreService, String userName, String phone,
			String verifyCode, String password) {
		owner=coreService;
		this.userName = userName;
		this.phone = phone;
		this.verifyCode = verifyCode;
		this.password = password;
	}

	@Override
	public void run() {
		// The hash is taken here, so callers pass the plain password; message 14 is sent even when
		// the result is null.
		UserInfoBase userInfo = ApiClient.getInstance(CoreService.appContext)
				.changePhone(userName, phone, verifyCode, Md5Util.md5(password));
		owner.sendMessage(14, userInfo);
	}

}
