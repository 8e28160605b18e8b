package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.CheckWarningInfoBase;

class WarningQueryTask implements Runnable {

	final CoreService owner;
	private final String deviceSn;

	WarningQueryTask(CoreService coreService, String device_sn) {
		this.owner=coreService;
		this.deviceSn = device_sn;
	}

	/**
	 * Same shape as CheckWarningTask but calls getWarningStatus and uses what 45, so callbacks can
	 * tell the two apart.
	 */
	@Override
	public void run() {
		CheckWarningInfoBase infoBase = ApiClient.getInstance(CoreService.appContext)
				.getWarningStatus(deviceSn);
		owner.sendMessage(45, infoBase);
	}

}
