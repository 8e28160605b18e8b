/*
 * Owns one UDP broadcast socket. sendData sends bytes to a configurable host and port and reports
 * the outcome to sendHandler; run loops receiving datagrams and posts each non-empty one to
 * receiveHandler. The constructor makes the socket, and it is remade whenever it is found null.
 * stopReceiving clears isRunning and closes the socket, which ends the loop at the next receive.
 */
package com.galdetia.easylinklibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpThread extends Thread {
    private Logger log = LoggerProvider.getLogger("UDPThread");
    /**
     * Null when createSocket failed; sendData and run both retry creation in that case.
     */
    private DatagramSocket socket = null;
    Context context;

    Handler receiveHandler;
    Handler sendHandler;

    DatagramPacket receivePacket = null;
    DatagramPacket sendPacket = null;
    InetAddress broadcastAddress = null;
    String receivedMessage = null;
    /**
     * Each instance has its own flag, so stopReceiving ends only this thread's loop.
     */
    public boolean isRunning = true;

    public UdpThread(Handler rHandler, Handler sHandler, Context context) {
        super();
        log.debugIfDebug("udp thread 初始化");
        isRunning = true;
        this.context = context;
        receiveHandler = rHandler;
        sendHandler = sHandler;
        createSocket();
    }

    public void createSocket() { // 初始化 socket 广播地址
        try {
            socket = new DatagramSocket();
            // The target host comes from a system property and defaults to the limited broadcast
            // address 255.255.255.255.
            broadcastAddress = InetAddress.getByName(System.getProperty("airboy.device.host", "255.255.255.255"));
            // The 3000 ms receive timeout makes run wake at least every three seconds to recheck
            // isRunning.
            socket.setSoTimeout(3000);
            socket.setBroadcast(true);

        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public void sendData(byte[] bytes) {
        if (socket != null) { // 发送广播
            try {
                // The port comes from a system property and defaults to 8089.
                sendPacket = new DatagramPacket(bytes, bytes.length, broadcastAddress, Integer.getInteger("airboy.device.port", 8089));
                socket.send(sendPacket);
                // 发送成功信息
                Message m = sendHandler.obtainMessage();
                m.obj = bytes;
                // what 1 means the datagram left the socket; an IOException from send posts no
                // message at all.
                m.what = 1;
                sendHandler.sendMessage(m);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else { // 重新连接
            // what 0 tells sendHandler the bytes were not sent; they are not resent after the
            // socket is recreated.
            Message m = sendHandler.obtainMessage();
            m.obj = bytes;
            m.what = 0;
            sendHandler.sendMessage(m);
            log.infoIfDebug("连接不存在重新连接");
            createSocket();
        }
    }

    public void stopReceiving() {
        try {
        	log.debugIfDebug("=============---------==================");
            isRunning = false;
            sendPacket = null;
            receivePacket = null;
            // Closing makes a blocked receive throw at once, so run sees isRunning false without
            // waiting for the timeout; any exception here, including from a null socket, is
            // printed and ignored.
            socket.close();
            log.debugIfDebug("=============---------==================");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();
        log.debugIfDebug("isRun" + isRunning);

        while (isRunning) {
            log.debugIfDebug("isRun222222222222222" + isRunning);
            if (socket != null) { // 如果连接还存在
                try {
                    // A fresh buffer and packet on each pass, because the posted packet is read
                    // later on the handler's thread; datagrams over 512 bytes are truncated.
                    byte inBuff[] = new byte[512];
                    receivePacket = new DatagramPacket(inBuff, inBuff.length);
                    socket.receive(receivePacket);
                    receivedMessage = new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength(), "UTF-8");
                    // Empty payloads are dropped; the rest are posted with the packet as obj, so
                    // the receiver gets both the bytes and the sender address.
                    if (receivedMessage == null || receivedMessage.equals("") || receivePacket.getAddress().getHostAddress() == null) {
                    }
                    else {
                        Message m = receiveHandler.obtainMessage();
                        m.obj = receivePacket;
                        receiveHandler.sendMessage(m);
                    }
                } catch (java.io.IOException e) {
                    log.errorIfDebug("timeOut");
                    e.printStackTrace();
                }
            } else {
                createSocket();

            }
        }

    }
}
