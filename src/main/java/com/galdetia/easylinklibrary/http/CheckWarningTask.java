package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.CheckWarningInfoBase;

class CheckWarningTask implements Runnable {
	final CoreService owner;
	private final String deviceSn;
	 CheckWarningTask(CoreService coreService, String deviceSn) {
		 this.owner=coreService;
		this.deviceSn = deviceSn;
	}

	/**
	 * Sends the result as what 26 without a null check.
	 */
	@Override
	public void run() {
		CheckWarningInfoBase warningInfo = ApiClient.getInstance(CoreService.appContext)
				.getWarningInfo(deviceSn);
		owner.sendMessage(26, warningInfo);
	}

}
