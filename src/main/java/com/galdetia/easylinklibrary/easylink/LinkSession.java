/*
 * One object serves one setup attempt. The constructor encodes the datagram and opens the socket;
 * startLink sends it and then blocks in FtcClient.receive on a background thread; stopLink closes
 * the shared socket, which ends that wait. If stopLink runs before startLink, send meets a closed
 * socket, and the thread only logs the exception.
 */
package com.galdetia.easylinklibrary.easylink;

import com.galdetia.easylinklibrary.ftc.FtcClient;
import com.galdetia.easylinklibrary.ftc.FtcListener;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Hands the Wi-Fi name and password to the module in one UDP datagram, sent where UdpThread sends
 * (the airboy.device.host and airboy.device.port settings, 255.255.255.255:8089 by default). The
 * datagram is UTF-8 text, one field a line: seed, ssid, password, the phone's IP, then extraData
 * when given. The module's answer is awaited by an FtcClient on the same socket.
 */
public class LinkSession {

	private Logger log = LoggerProvider.getLogger("LinkSession");
	private DatagramSocket socket;
	private DatagramPacket packet;
	private FtcClient client;

	/**
	 * ip is the phone's address as WifiInfo gives it, first byte lowest.
	 */
	public LinkSession(FtcListener listener, String password, String extraData, int ip, String ssid, String seed) throws Exception {
		String phoneIp = (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
		// A null extraData adds no trailing line, but any other null field is written as the text
		// "null".
		byte[] data = (seed + "\n" + ssid + "\n" + password + "\n" + phoneIp + (extraData == null ? "" : "\n" + extraData)).getBytes("UTF-8");
		socket = new DatagramSocket();
		// Broadcast must be enabled for a send to 255.255.255.255.
		socket.setBroadcast(true);
		// Integer.getInteger falls back to 8089 when the property is missing or is not a number.
		packet = new DatagramPacket(data, data.length, InetAddress.getByName(System.getProperty("airboy.device.host", "255.255.255.255")),
				Integer.getInteger("airboy.device.port", 8089));
		client = new FtcClient(listener, socket);
	}

	/**
	 * Sends on a thread of its own, which then waits for the module's answer until stopLink.
	 */
	public void startLink() {
		new Thread() {
			@Override
			public void run() {
				try {
					socket.send(packet);
					client.receive();
					log.infoIfDebug("module answered the Wi-Fi setup");
				} catch (Exception e) {
					log.errorIfDebug("link ended: " + e);
				}
			}
		}.start();
	}

	public void stopLink() {
		socket.close();
	}
}
