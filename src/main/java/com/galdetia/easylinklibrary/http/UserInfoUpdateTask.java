package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.Md5Util;

class UserInfoUpdateTask implements Runnable {

	final CoreService owner;
	private final String userName;
	private final String phone;
	private final String pincode;
	UserInfoUpdateTask(CoreService coreService, String userName, String phone,
			String verificationCode) {
		owner=coreService;
		this.userName = userName;
		this.phone = phone;
		this.pincode = verificationCode;
	}

	/**
	 * The field named pincode holds the verification code. Both it and phone are MD5-hashed, and
	 * the result goes out as what 9 unchecked.
	 */
	@Override
	public void run() {

		UserInfoBase userInfo = ApiClient.getInstance(CoreService.appContext).changePassword(
				userName, Md5Util.md5(phone), Md5Util.md5(pincode));
		owner.sendMessage(9, userInfo);

	}

}
