/*
 * Runnable that requests a verification code for one user name through
 * ApiClient.sendVerificationCode. It forwards the BaseRes, or null when the call failed, as
 * message 2.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.BaseRes;

class SendCodeTask implements Runnable {

	private final String userName;
	final CoreService callback;	

	SendCodeTask(CoreService callback, String userName) {

		this.callback = callback;
		this.userName = userName;
	}

	@Override
	public void run() {
		BaseRes baseRes = ApiClient.getInstance(CoreService.appContext).sendVerificationCode(userName);
		// 获取验证码，发送数据
		this.callback.sendMessage(2, baseRes);

	}

}
