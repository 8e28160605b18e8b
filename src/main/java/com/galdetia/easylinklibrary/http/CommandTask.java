/*
 * Pool task that fetches the command response through ApiClient and forwards whatever comes back,
 * unchecked, as message what 35.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.CommandResponseBase;

class CommandTask implements Runnable {
	final CoreService owner;

	CommandTask(CoreService coreService) {
		this.owner=coreService;
	}

	@Override
	public void run() {

		CommandResponseBase data = ApiClient.getInstance(CoreService.appContext)
				.getCommandResponse();
		owner.sendMessage(35, data);
	}

}
