/*
 * Runs the device services on the DeviceJobTest fixture, which supplies logIn, device, cloud and
 * the screen helpers, and checks the results through the UI and the local database. Every login
 * must repeat the device search and store the device's current address. The home room list must
 * mark offline devices. Starting UDPService again mid-search must replace its socket thread.
 */
package com.galdetia.easylinklibrary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.LoginActivity;
import com.galdetia.airboy.ui.SettingActivity;
import com.galdetia.airboy.ui.setting.DeviceJobTest;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.ServerApi;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.UdpThread;
import com.galdetia.stubs.DeviceServer;

import org.junit.Test;

public class DeviceServicesTest extends DeviceJobTest {

    @Test
    public void eachLoginFindsTheDevicesIpAndPort() throws Exception {
        logIn("13800000701", "secret1");
        ServerApi.getInstance(host.app).updateDeviceInfoBasic("AD300F1A0001", "", "", "", "", "", "", "");
        AirQuaDatabase db = AirQuaDatabase.getInstance(host.app);
        // Two rounds, so the second proves a later login replaces the stored port rather than
        // keeping the first one.
        for (int login = 0; login < 2; login++) {
            // the last search has ended and its service stopped itself; the device comes back on a new port
            host.waitFor(30, () -> host.service(UDPService.class) == null);
            DeviceServer server = device("C8934600A001", "AD300F1A0001");
            click(R.id.home_main_im_preview);
            shows(SettingActivity.class);
            click(R.id.setting_btn_logout);
            shows(LoginActivity.class);
            signIn("13800000701", "secret1");
            // Waits until the row for this sn and user carries the port the new DeviceServer
            // listens on; a port left from the previous round keeps it waiting.
            host.waitFor(30, () -> {
                DevicesEntity d = db.getDeviceBySnAndUser("AD300F1A0001", "13800000701");
                return d != null && d.getPort() == server.tcpPort;
            });
            assertEquals("127.0.0.1", db.getDeviceBySnAndUser("AD300F1A0001", "13800000701").getIp());
            // Stopped so that the next round's device is a new server.
            server.stop();
        }
    }

    @Test
    public void homeShowsEachDeviceOnlineOrOffline() {
        logInWith("13800000702", "AD300F1A0001", "AC180S1A0001", "AC320S1A0001");
        // The device goes offline only after the first login. The current screen is then closed
        // and the user logs in again, so home loads the list anew.
        cloud.setOnline("AC180S1A0001", false);
        host.current().finish();
        host.waitFor(5, () -> host.current() == null);
        logIn("13800000702", "secret1");
        host.waitFor(20, () -> {
            // the room's page comes once its rooms have loaded
            ListView devices = host.current().findViewById(R.id.home_room_lv_devices);
            // The offline flag is part of the wait, so a list that still shows every device online
            // does not pass early.
            return devices != null && devices.getCount() == 2 && !((DevicesEntity) devices.getItemAtPosition(0)).getOnline();
        });
        ListView devices = view(R.id.home_room_lv_devices);
        assertEquals("AC180S1A0001", ((DevicesEntity) devices.getItemAtPosition(0)).getSn());
        assertTrue(((DevicesEntity) devices.getItemAtPosition(1)).getOnline());
    }

    @Test
    public void aSecondStartDuringASearchClosesTheFirstSearchsSocket() {
        logIn("13800000703", "secret1");
        host.waitFor(20, () -> host.service(UDPService.class) != null);
        // Keeps the first search's socket thread so that the thread in place after the second
        // start can be told apart from it.
        UdpThread first = host.service(UDPService.class).udpSocket;
        host.app.startService(new Intent(host.app, UDPService.class));
        // Runs the main looper so the second start is handled. The old thread must then end, and
        // udpSocket must hold a new one.
        host.step();
        host.waitFor(5, () -> !first.isAlive());
        assertFalse(host.service(UDPService.class).udpSocket == first);
    }
}
