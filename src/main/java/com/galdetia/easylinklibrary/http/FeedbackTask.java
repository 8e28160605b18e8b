/*
 * Runnable that sends one piece of user feedback through ApiClient.sendFeedback on whichever
 * thread runs it. It passes the BaseRes, or null on failure, to CoreService.sendMessage as message
 * 48.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.BaseRes;

class FeedbackTask implements Runnable {

	private final String userName;
	private final String content;
	final CoreService callback;

	FeedbackTask(CoreService callback, String userName, String content) {

		this.callback = callback;
		this.userName = userName;
		this.content =content;

	}

	@Override
	public void run() {
		BaseRes baseRes=ApiClient.getInstance(CoreService.appContext).sendFeedback(userName, content);
		this.callback.sendMessage(48, baseRes);

	}

}
