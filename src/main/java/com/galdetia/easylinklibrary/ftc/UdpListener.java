/*
 * Tracks a multicast socket and its send and receive threads. stop closes the socket, then waits
 * for each thread, skipping the thread it is called from.
 */
package com.galdetia.easylinklibrary.ftc;

import java.net.MulticastSocket;

public class UdpListener {
	private MulticastSocket socket;
	private boolean closed;
	private boolean stopped;
	Thread sendThread;
	Thread receiveThread;
	
	public void stop() throws InterruptedException {
		stopped = true;
        socket.close();
        closed = true;
        if (Thread.currentThread() != receiveThread) {
            receiveThread.join();
        }
        if (Thread.currentThread() != sendThread) {
            sendThread.join();
        }
	}
}
