/*
 * A plain stand-in for the devices (air-quality host with purifier, IR master for an air
 * conditioner, smart plug) on loopback, so the app's device jobs can run without the hardware.
 * It is not the devices' firmware; it speaks the app's side of the protocol only.
 *
 * UDP on 127.0.0.1:<udpPort> (8089 by default):
 *   probe 02 00 A9 00 01 00 00 6F  -> the probe's 8 bytes + the 6-byte MAC (one datagram per probe)
 *   probe 02 00 A9 00 01 00 00 02  -> 02 00 A9 00 01 00 53 FF + TCP port (2 bytes, low first)
 *   any other datagram is the Wi-Fi setup: UTF-8 lines seed, ssid, password, phone IP; it is kept
 *   and answered with the MAC datagram, and the device, now on that Wi-Fi, makes itself known to
 *   the cloud (when its address is set): GET <cloud>/devices/join.json?sn=&mac_address=&ssid=.
 * TCP on 127.0.0.1:<tcpPort>: DS frames 'D' 'S' | u16 frame length | u16 JSON length + 4 | JSON |
 *   u16 CRC16 [| IR code | u16 CRC16], all little-endian; each is answered with one DS frame of the
 *   same cmd whose cnt holds the state:
 *   0810-0816 purifier: stt "power:timer:fan:lock:mode:0" (mode 0 none, 1 auto, 2 sleep);
 *   0A10/0A11 plug: stt "on:0"; 0910 IR: the code is read as an air conditioner's (14 bytes, byte 5 =
 *   fan << 4 | power << 3 | 1 cool / 4 heat, byte 6 = degrees - 16), stt "power:degrees:mode:fan",
 *   btv the code's length; 0710 host: the sensor readings (value x 100) for its sn.
 * The app reaches it with -Dairboy.device.host=127.0.0.1 -Dairboy.device.port=<udpPort>.
 * Start: java stubs/device/com/galdetia/stubs/DeviceServer.java [udpPort] [mac] [sn] [cloud]
 */
package com.galdetia.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceServer {
    private static final byte[] PROBE = {0x02, 0x00, (byte) 0xA9, 0x00, 0x01, 0x00};
    private static final byte[] CONFIG = {0x02, 0x00, (byte) 0xA9, 0x00, 0x01, 0x00, 0x53, (byte) 0xFF};

    public final String mac;
    public final String sn;
    public int udpPort;
    public int tcpPort;
    public int power, timer, fan = 1, lock, mode;
    public int plug;
    public int acPower, acTemperature = 24, acMode, acFan = 1;
    public String ssid, password;
    /** The cloud's address (http://host:port) that the device joins after the Wi-Fi setup; null: none. */
    public String cloud;
    /** Host readings by sensor code, each value x 100. */
    public final Map<String, Integer> sensors = new LinkedHashMap<>(Map.of("PM01", 3500, "HCHO01", 5, "TVOC01", 30, "TEM01", 2350, "HUM01", 4500));

    private DatagramSocket udp;
    private ServerSocket tcp;
    private volatile boolean running;

    /** mac is 12 hex digits, as the app stores it; udpPort 0 takes a free port. */
    public DeviceServer(String mac, String sn, int udpPort) {
        this.mac = mac.toUpperCase();
        this.sn = sn;
        this.udpPort = udpPort;
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(loopback, udpPort));
        udpPort = udp.getLocalPort();
        tcp = new ServerSocket(0, 50, loopback);
        tcpPort = tcp.getLocalPort();
        running = true;
        thread(this::serveUdp);
        thread(this::serveTcp);
    }

    public void stop() throws IOException {
        running = false;
        udp.close();
        tcp.close();
    }

    private void thread(Runnable task) {
        Thread thread = new Thread(task, "DeviceServer");
        thread.setDaemon(true);
        thread.start();
    }

    private void serveUdp() {
        byte[] buffer = new byte[512];
        while (running) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                udp.receive(in);
                byte[] data = Arrays.copyOf(in.getData(), in.getLength());
                byte[] answer;
                if (data.length == 8 && Arrays.equals(Arrays.copyOf(data, 6), PROBE) && data[6] == 0 && data[7] == 0x02) {
                    answer = Arrays.copyOf(CONFIG, 10);
                    answer[8] = (byte) tcpPort;
                    answer[9] = (byte) (tcpPort >> 8);
                } else {
                    if (data.length != 8 || !Arrays.equals(Arrays.copyOf(data, 6), PROBE)) {
                        String[] lines = new String(data, StandardCharsets.UTF_8).split("\n");
                        synchronized (this) {
                            ssid = lines.length > 1 ? lines[1] : "";
                            password = lines.length > 2 ? lines[2] : "";
                        }
                        join();
                    }
                    answer = Arrays.copyOf(data.length == 8 ? data : Arrays.copyOf(PROBE, 8), 14);
                    for (int i = 0; i < 6; i++) {
                        answer[8 + i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
                    }
                }
                udp.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void join() throws IOException {
        if (cloud != null) {
            HttpURLConnection c = (HttpURLConnection) new URL(cloud + "/devices/join.json?sn=" + sn + "&mac_address=" + mac
                    + "&ssid=" + URLEncoder.encode(ssid, StandardCharsets.UTF_8)).openConnection();
            c.getResponseCode();
            c.disconnect();
        }
    }

    private void serveTcp() {
        while (running) {
            try {
                Socket client = tcp.accept();
                thread(() -> serveClient(client));
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void serveClient(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (running) {
                byte[] head = new byte[6];
                in.readFully(head);
                byte[] rest = new byte[u16(head, 2) - 6];
                in.readFully(rest);
                int jsonLength = u16(head, 4) - 4;
                String json = new String(rest, 0, jsonLength, StandardCharsets.UTF_8);
                byte[] ir = rest.length > jsonLength + 4 ? Arrays.copyOfRange(rest, jsonLength + 2, rest.length - 2) : new byte[0];
                out.write(frame(answer(json, ir)));
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    synchronized String answer(String request, byte[] ir) {
        String cmd = field(request, "cmd");
        String head = "{\"ver\":\"2.0\",\"typ\":\"res\",\"seq\":\"" + field(request, "seq") + "\",\"cmd\":\"" + cmd + "\",\"srs\":\""
                + field(request, "tgt") + "\",\"tgt\":\"" + field(request, "srs") + "\",\"cnt\":";
        switch (cmd) {
            case "0810": power = number(request, "pow"); break;
            case "0811": timer = number(request, "tim"); break;
            case "0812": fan = number(request, "blr"); break;
            case "0813": lock = number(request, "chk"); break;
            case "0814": mode = number(request, "mod") == 0 ? 0 : 2; break;
            case "0815": mode = number(request, "mod") == 0 ? 0 : 1; break;
            case "0A10": plug = number(request, "swt"); break;
            case "0910":
                if (ir.length == 14) {
                    acPower = ir[5] >> 3 & 1;
                    acMode = (ir[5] & 7) == 4 ? 1 : 0;
                    acTemperature = ir[6] + 16;
                    if ((ir[5] >> 4 & 0xF) != 0) acFan = ir[5] >> 4 & 0xF;
                }
                return head + "{\"stt\":\"" + acPower + ":" + acTemperature + ":" + acMode + ":" + acFan + "\",\"btv\":\"" + ir.length + "\"}}";
            case "0710":
                StringBuilder ses = new StringBuilder();
                for (Map.Entry<String, Integer> sensor : sensors.entrySet()) {
                    ses.append(ses.length() == 0 ? "" : ",").append("{\"stp\":\"").append(sensor.getKey()).append("\",\"sda\":\"").append(sensor.getValue()).append("\"}");
                }
                return head + "{\"des\":[{\"sn\":\"" + sn + "\",\"typ\":\"HST\",\"stt\":\"1\",\"btv\":0,\"ses\":[" + ses + "]}]}}";
            default: break;
        }
        if (cmd.startsWith("0A")) {
            return head + "{\"stt\":\"" + plug + ":0\"}}";
        }
        return head + "{\"stt\":\"" + power + ":" + timer + ":" + fan + ":" + lock + ":" + mode + ":0\"}}";
    }

    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static int number(String json, String key) {
        return Integer.parseInt(field(json, key));
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    static byte[] frame(String json) {
        byte[] code = json.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[code.length + 8];
        frame[0] = 'D';
        frame[1] = 'S';
        frame[2] = (byte) frame.length;
        frame[3] = (byte) (frame.length >> 8);
        frame[4] = (byte) (code.length + 4);
        frame[5] = (byte) (code.length + 4 >> 8);
        System.arraycopy(code, 0, frame, 6, code.length);
        int crc = 0xFFFF;
        for (byte b : code) {
            crc ^= b & 0xFF;
            for (int j = 0; j < 8; j++) crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
        }
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        return frame;
    }

    public static void main(String[] args) throws Exception {
        DeviceServer device = new DeviceServer(args.length > 1 ? args[1] : "02AB00000001", args.length > 2 ? args[2] : "HOST0001",
                args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        device.cloud = args.length > 3 ? args[3] : null;
        device.start();
        System.out.println("device " + device.mac + " on UDP 127.0.0.1:" + device.udpPort + ", TCP 127.0.0.1:" + device.tcpPort);
        Thread.currentThread().join();
    }
}
