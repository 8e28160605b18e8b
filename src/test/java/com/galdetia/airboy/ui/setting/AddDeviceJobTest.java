/*
 * Adds a host device through the Wi-Fi setup screens. It checks that the device server received
 * the network name and password, and that the device is bound under the given name and listed with
 * its MAC. It also checks that the two add screens rebuild their three-item lists from saved
 * state. The first test sets up Wi-Fi and a connection named home-wifi on the shadows before
 * logging in, so the second setup step can prefill the network name.
 */
package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.SettingActivity;
import com.galdetia.airboy.ui.setting.connect.AddChildModeActivity;
import com.galdetia.airboy.ui.setting.connect.AddOtherDeviceActivity;
import com.galdetia.airboy.ui.setting.connect.ConnectEnvironmentActivity;
import com.galdetia.airboy.ui.setting.connect.ConnectWifiStep1Activity;
import com.galdetia.airboy.ui.setting.connect.ConnectWifiStep2Activity;
import com.galdetia.airboy.ui.setting.connect.ConnectWifiStep3Activity;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.stubs.DeviceServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWifiInfo;

public class AddDeviceJobTest extends DeviceJobTest {

    @Test
    public void aNewHostIsSetUpOnWifiBoundNamedAndListed() throws Exception {
        // the cloud lists another unbound host first: the one bound must be the one that took the setup
        DeviceServer hub = device("C8934600A002", "AD300F1A0002");
        wifi(true);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("home-wifi");
        // The connection info has to be in place before the setup screens read it, so the SSID
        // field is prefilled.
        shadowOf((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connection);
        logIn("13800000721", "secret1");
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_item_device_manager);
        shows(DeviceManagerActivity.class);
        click(R.id.device_manager_im_add);
        shows(SelectDeviceActivity.class);
        click(R.id.select_device_ll_zhuji);
        shows(ConnectEnvironmentActivity.class);
        click(R.id.connect_environment_btn_next);
        shows(ConnectWifiStep1Activity.class);
        click(R.id.connect_wifi1_btn_next);
        shows(ConnectWifiStep2Activity.class);
        assertEquals("home-wifi", text(R.id.connect_wifi2_et_wifi_name));
        type(R.id.connect_wifi2_et_wifi_psw, "wifi-pass");
        click(R.id.connect_wifi2_btn_next);
        // The longer wait covers the setup's exchange with the device over the port set by
        // device(...) before step 3 opens.
        host.waitFor(40, () -> host.current() instanceof ConnectWifiStep3Activity);
        // The device server keeps the SSID and password it was sent, so these prove the app
        // delivered them.
        assertEquals("home-wifi", hub.ssid);
        assertEquals("wifi-pass", hub.password);
        type(R.id.connect_wifi3_et_give_name, "客厅主机");
        click(R.id.connect_wifi3_btn_complete);
        shows(DeviceManagerActivity.class);
        GridView grid = view(R.id.device_manager_gd_device_list);
        // Exactly one device, carrying the name typed on step 3; the MAC check below ties it to
        // the device that took the setup.
        host.waitFor(20, () -> grid.getCount() == 1 && "客厅主机".equals(((DevicesEntity) grid.getItemAtPosition(0)).getDevicename()));
        assertEquals("C8934600A002", ((DevicesEntity) grid.getItemAtPosition(0)).getMac_address());
    }

    @Test
    public void theAddScreensComeBackAfterTheSystemEndedTheApp() {
        for (Class<? extends FragmentActivity> screen : java.util.Arrays.asList(AddOtherDeviceActivity.class, AddChildModeActivity.class)) {
            Bundle saved = new Bundle();
            // Each screen is set up and its state saved to a bundle, then a new instance is set up
            // from that bundle, as after the system ended the process.
            Robolectric.buildActivity(screen).setup().saveInstanceState(saved);
            FragmentActivity restored = Robolectric.buildActivity(screen).setup(saved).get();
            // The restored list must hold three items.
            assertEquals(3, ((ListView) restored.findViewById(R.id.add_lv_list)).getCount());
        }
    }
}
