/*
 * Pool task that asks ApiClient for the warning info of one id and forwards whatever comes back,
 * unchecked, to CoreService as message what 26.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.CheckWarningInfoBase;

class CheckWarningTask implements Runnable {
	final CoreService owner;
	private final String id;
	 CheckWarningTask(CoreService coreService, String id) {
		 this.owner=coreService;
		this.id = id;
	}

	@Override
	public void run() {
		CheckWarningInfoBase warningInfo = ApiClient.getInstance(CoreService.appContext)
				.getWarningInfo(id);
		owner.sendMessage(26, warningInfo);
	}

}
