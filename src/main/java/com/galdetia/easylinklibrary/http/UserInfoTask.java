package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.Md5Util;

class UserInfoTask implements Runnable {
	final CoreService owner;
	private final String userName;
	private final String phone;
	private final String pincode;
	UserInfoTask(CoreService coreService, String userName, String phone,
			String pincode) {
		owner=coreService;
		this.userName = userName;
		this.phone = phone;
		this.pincode = pincode;
	}

	/**
	 * The request result is sent as what 8 without a null check, so callbacks see whatever
	 * changePasswordByPhone returned.
	 */
	@Override
	public void run() {
		UserInfoBase userInfo = ApiClient.getInstance(CoreService.appContext)
				.changePasswordByPhone(userName, phone, Md5Util.md5(pincode));
		owner.sendMessage(8, userInfo);
	}

}
