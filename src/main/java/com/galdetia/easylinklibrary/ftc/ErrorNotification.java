/*
 * Packages an exception raised by an FtcClient together with that client's listener, with the
 * status set to FTC_ERROR.
 */
package com.galdetia.easylinklibrary.ftc;

class ErrorNotification implements Runnable {

	final FtcClient owner;
	private FtcListener listener;
	private FtcStatus status;
	private Exception error;
	
	public ErrorNotification(FtcClient owner, FtcListener listener, Exception error) {
		this.owner = owner;
		this.listener = listener;
		this.status = FtcStatus.FTC_ERROR;
		this.error = error;

	}
	@Override
	public void run() {
	}

}
