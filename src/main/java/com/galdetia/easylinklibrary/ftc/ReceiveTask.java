/*
 * Runs FtcClient.receive as a Runnable and wraps any exception it throws in an ErrorNotification.
 */
package com.galdetia.easylinklibrary.ftc;

class ReceiveTask implements Runnable {
	final FtcClient owner;
	ReceiveTask(FtcClient owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			owner.receive();
		} catch (Exception ex) {
			new ErrorNotification(owner, owner.listener, ex);
		}
	}
}
