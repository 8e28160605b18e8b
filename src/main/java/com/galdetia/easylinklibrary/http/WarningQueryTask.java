/*
 * Pool task that asks ApiClient for the warning status of one id and forwards the result as
 * message what 45; CheckWarningTask differs only in calling getWarningInfo and sending what 26.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.CheckWarningInfoBase;

class WarningQueryTask implements Runnable {

	final CoreService owner;
	private final String id;

	WarningQueryTask(CoreService coreService, String id) {
		this.owner=coreService;
		this.id = id;
	}

	@Override
	public void run() {
		CheckWarningInfoBase infoBase = ApiClient.getInstance(CoreService.appContext)
				.getWarningStatus(id);
		owner.sendMessage(45, infoBase);
	}

}
