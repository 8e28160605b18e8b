/*
 * Holds the eight registration fields and passes them to ApiClient.registerUser in the same order;
 * only the password is changed on the way.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.Md5Util;

/**
 * Registers a user and posts the UserInfoBase as message 4. The password is MD5-hashed, as in the
 * password-change tasks. The UserInfoBase is null on failure.
 */
class RegisterUserTask implements Runnable {

	private final String userName;
	private final String password;
	private final String verifyCode;
	private final String tag;
	private final String registrationId;
	private final String area;
	private final String fileAddress;
	private final String city;
	final CoreService callback;

	RegisterUserTask(CoreService callback, String userName, String password,
			String verifyCode, String tag, String registrationId, String area,
			String fileAddress, String city) {

		this.callback = callback;
		this.userName = userName;
		this.password = password;
		this.verifyCode = verifyCode;
		this.tag = tag;
		this.registrationId = registrationId;
		this.area = area;
		this.fileAddress = fileAddress;
		this.city = city;
	}

	@Override
	public void run() {
		// registerUser receives only the MD5 hash of the password, never the plain text.
		UserInfoBase userInfo = ApiClient.getInstance(CoreService.appContext).registerUser(
				userName, Md5Util.md5(password), verifyCode, tag, registrationId, area,
				fileAddress, city);
		// Posted even when userInfo is null, so the handler of message 4 must test it.
		this.callback.sendMessage(4, userInfo);
	}

}
