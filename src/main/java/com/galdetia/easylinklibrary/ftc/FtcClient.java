/*
 * Keeps the listener and shares LinkSession's socket. receive reads a single datagram into a fresh
 * buffer and discards its content, so only its arrival matters.
 */
package com.galdetia.easylinklibrary.ftc;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Waits for the module's answer to the Wi-Fi setup packet on the link session's socket.
 */
public class FtcClient {

	FtcListener listener;
	private DatagramSocket socket;

	public FtcClient(FtcListener listener, DatagramSocket socket) {
		this.listener = listener;
		this.socket = socket;
	}

	/**
	 * Blocks until one answer arrives; closing the socket ends the wait with an exception.
	 */
	public void receive() throws Exception {
		// A datagram longer than 512 bytes is cut to 512 by DatagramSocket.receive.
		socket.receive(new DatagramPacket(new byte[512], 512));
	}
}
