/*
 * Parses UDP replies during a UDPService search and writes what they reveal into the service's
 * device list. The first eight bytes of the packet buffer are compared with Configuration's
 * header. A matching packet is a configuration reply: its port is copied to every device whose
 * stored IP equals the sender's address. Any other packet is parsed as a MAC reply: a device with
 * that MAC gets the sender's address as its IP, and the MAC is added to foundMacs. A device's port
 * is therefore filled only once its IP is known, either stored or learned from an earlier MAC
 * reply.
 */
package com.galdetia.easylinklibrary.service;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.packet.ByteUtils;
import com.galdetia.easylinklibrary.model.Configuration;
import com.galdetia.easylinklibrary.model.MacAddress;

import java.net.DatagramPacket;

class UdpReceiveHandler extends Handler {
    final UDPService service;

    UdpReceiveHandler(UDPService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj != null) {
            DatagramPacket packet = (DatagramPacket) msg.obj;
            // Copies from the raw buffer without checking packet.getLength(), so a reply shorter
            // than eight bytes is compared using whatever bytes the buffer already holds.
            int length = 8;
            byte[] datas = new byte[length];
            for (int i = 0; i < length; i++) {
                datas[i] = packet.getData()[i];
            }
            if (ByteUtils.arraysEqualUpTo(datas, Configuration.getHeader(), datas.length)) {
                Configuration configuration = new Configuration();
                configuration.parseReply(packet.getData(), packet.getLength(), packet.getAddress().getHostAddress());
                if (service.devices != null) {
                    for (int i = 0; i < service.devices.size(); i++) {
                        if (service.devices.get(i).getIp() != null && service.devices.get(i).getIp().equals(packet.getAddress().getHostAddress())) {
                            service.devices.get(i).setPort(configuration.getPort());
                            service.log.debugIfDebug("port is:====>" + configuration.getPort());
                        }
                    }
                    // Logged after every configuration reply, whether or not any device matched.
                    service.log.errorIfDebug("find devices  list");
                }
            } else {
                MacAddress address = new MacAddress();
                address.parseReply(packet.getData(), packet.getLength(), packet.getAddress().getHostAddress());
                if (service.devices != null) {
                    for (int i = 0; i < service.devices.size(); i++) {
                        if (address.getMacAddress().equals(service.devices.get(i).getMac_address())) {
                            service.log.debugIfDebug("mac address:" + service.devices.get(i).getMac_address());
                            service.log.debugIfDebug("mac address:" + address.getMacAddress());
                            // Relies on MacAddress's equals to avoid duplicates when a device
                            // answers several rounds.
                            if (!service.foundMacs.contains(address)) {
                                service.foundMacs.add(address);
                            }
                            // Overwrites any stored IP with the current sender address, so a
                            // device that moved on the network is matched by its new IP for later
                            // port updates.
                            service.devices.get(i).setIp(packet.getAddress().getHostAddress());
                        }
                    }
                }
            }

        }
    }
}
