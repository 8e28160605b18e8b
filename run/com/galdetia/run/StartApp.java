/*
 * main starts both servers on port 0, which binds a free port, and passes the ports actually bound
 * to the app through system properties. It then runs the run test through JUnitCore, so the test
 * executes under the Robolectric runner, and exits with 0 only when the test passed.
 */
package com.galdetia.run;

import com.galdetia.stubs.CloudServer;
import com.galdetia.stubs.DeviceServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (run/start): starts the stand-in cloud and device on loopback, points the app at
 * them, then runs the app under Robolectric from its launcher activity until it settles, and prints
 * the screen it shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // The quiet time comes from airboy.settle, 8 seconds when it is unset.
        host.settle(Double.parseDouble(System.getProperty("airboy.settle", "8")));
        System.out.println(host.describe());
        host.screenshot(new File("target/screen.png"));
        System.out.println("screenshot: target/screen.png");
    }

    public static void main(String[] args) throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        DeviceServer device = new DeviceServer("C8934600A001", "AD300F1A0001", 0);
        // The device is pointed at the cloud's real bound port.
        device.cloud = "http://127.0.0.1:" + cloud.getPort();
        device.start();
        System.setProperty("airboy.cloud", "http://127.0.0.1:" + cloud.getPort());
        System.setProperty("airboy.weather", "http://127.0.0.1:" + cloud.getPort() + "/data/");
        System.setProperty("airboy.cases", "http://127.0.0.1:" + cloud.getPort());
        System.setProperty("airboy.device.host", "127.0.0.1");
        System.setProperty("airboy.device.port", String.valueOf(device.udpPort));
        // The properties are set before the JUnit run so they are in place when the test starts.
        boolean ok = JUnitCore.runClasses(StartApp.class).wasSuccessful();
        // Both servers are stopped whether the test passed or failed, before the process exits.
        device.stop();
        cloud.stop();
        System.exit(ok ? 0 : 1);
    }
}
