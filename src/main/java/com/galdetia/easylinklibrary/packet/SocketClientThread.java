/*
 * run, send and close share one socket and the connecting latch. The expected order is: start the
 * thread, queue frames with send, then call close to end both the socket and the send queue. The
 * latch waits at most 3 seconds, so a send queued before start, or during a connect slower than
 * that, tries the write anyway and reports CMD_SEND_FAIL once getOutputStream throws on the
 * unconnected socket.
 */
package com.galdetia.easylinklibrary.packet;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.RemoteOperateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * TCP link to one device, shaped like UdpThread: the thread connects to ip:port and hands every
 * block it reads to receiveHandler as a byte[] (what 0); each send reports to sendHandler with
 * what CMD_SEND_OK on success or CMD_SEND_FAIL on failure, obj being the frame. Sends run on
 * their own thread, one at a time, in call order, once the connection attempt has ended.
 */
public class SocketClientThread extends Thread {
    private Logger log = LoggerProvider.getLogger("SocketClientThread");
    /**
     * Shared by every instance: a new thread sets it true, and clearing it ends each read loop
     * once its current read returns.
     */
    public static boolean running = true;
    /**
     * True once the connection is up, false again when it ends.
     */
    public volatile boolean connected = false;

    Context context;
    Handler receiveHandler;
    Handler sendHandler;
    private String ip;
    private int port;
    /**
     * Created unconnected, so send and close can reach it before run connects. A closed Socket
     * cannot connect again, so each new connection needs a new instance of this class.
     */
    private Socket socket = new Socket();
    /**
     * A single thread, so frames are written in the order send was called and never interleave.
     */
    private ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Counted down on both the success path and the failure path of run. The second countDown does
     * nothing because the count is already zero.
     */
    private final CountDownLatch connecting = new CountDownLatch(1);

    public SocketClientThread(Handler rHandler, Handler sHandler, Context context, String ip, int port) {
        super();
        running = true;
        this.context = context;
        receiveHandler = rHandler;
        sendHandler = sHandler;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            // Waits up to 3000 ms. A timeout or refusal jumps to the catch, leaving connected
            // false and opening the latch, so queued sends fail at once instead of waiting out
            // their 3 seconds.
            socket.connect(new InetSocketAddress(ip, port), 3000);
            connected = true;
            connecting.countDown();
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[1024];
            int count;
            // read returns -1 when the peer closes, which ends the loop. Each block is whatever
            // TCP delivered, so one device frame may arrive split over several messages or joined
            // with the next one.
            while (running && (count = in.read(buffer)) > 0) {
                // Copied because buffer is overwritten by the next read, possibly before the
                // handler has processed this message.
                byte[] data = new byte[count];
                System.arraycopy(buffer, 0, data, 0, count);
                Message m = receiveHandler.obtainMessage();
                m.obj = data;
                receiveHandler.sendMessage(m);
            }
        } catch (Exception e) {
            // close reaches here too: closing the socket makes the blocking read throw a
            // SocketException, which is caught and logged like any connect failure.
            log.errorIfDebug("socket " + ip + ":" + port + " " + e);
        }
        // Runs on every exit path, so connected is false and the latch is open once the thread
        // ends.
        connected = false;
        connecting.countDown();
    }

    public void send(final byte[] bytes) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                Message m = sendHandler.obtainMessage();
                m.obj = bytes;
                try {
                    // The boolean result of await is not checked. After a timeout the write is
                    // still tried and fails on an unconnected socket.
                    connecting.await(3, TimeUnit.SECONDS);
                    socket.getOutputStream().write(bytes);
                    m.what = RemoteOperateUtils.CMD_SEND_OK;
                } catch (IOException | InterruptedException e) {
                    // Only IOException and InterruptedException are caught. Any other exception
                    // escapes, and sendHandler then gets no message for that frame.
                    m.what = RemoteOperateUtils.CMD_SEND_FAIL;
                }
                sendHandler.sendMessage(m);
            }
        });
    }

    public void close() {
        // shutdown still runs sends already queued; they fail once the socket below is closed.
        // running is not cleared, so only the socket close stops the read loop.
        sender.shutdown();
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
