/*
 * Turns each UDP reply delivered as msg.obj into a MacAddress, parsed from the packet's bytes, its
 * length and the sender's host address. The result is added to the activity's macAddresses list,
 * which the search runnable later filters.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.model.MacAddress;

import java.net.DatagramPacket;

class UdpPacketHandler extends Handler
{

	final ConnectWifiStep2Activity activity;

	UdpPacketHandler(ConnectWifiStep2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages without a packet are ignored.
		if (msg.obj == null) {
			return;
		}
		DatagramPacket pack = (DatagramPacket) msg.obj;

		byte[] packet = new byte[8];
		for (int i = 0; i < packet.length; i++)
			packet[i] = pack.getData()[i];

		// 获取mac地址
		MacAddress macAddress = new MacAddress();
		macAddress.parseReply(pack.getData(), pack.getLength(), pack
				.getAddress().getHostAddress());
		activity.logger.infoIfDebug("ddddd  mac: " + macAddress.getMacAddress());
		// Duplicates are judged by MacAddress.equals, so the list holds each reply once as far as
		// that method tells them apart.
		if (!activity.macAddresses.contains(macAddress)) {
			activity.macAddresses.add(macAddress);
		}

	}
		
	}
