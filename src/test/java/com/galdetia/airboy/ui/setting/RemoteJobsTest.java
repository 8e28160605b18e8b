/*
 * Drives the device remotes against DeviceServer objects, which record the effect of each command
 * in public fields. The purifier remote is tested with Wi-Fi on, where commands go over the local
 * link, and with Wi-Fi off, where they go through the cloud. The air conditioner and plug remotes
 * send through the host, whose port must first be learned into the database. The last test feeds
 * accelerometer events and expects the room page to show the host's sensor reading. Each step
 * waits on the device's recorded state and the screen's idle or pending flag, so one command's
 * effect is seen before the next is sent.
 */
package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.HomeActivity;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.ServerApi;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.HourAlarmUtil;
import com.galdetia.stubs.DeviceServer;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class RemoteJobsTest extends DeviceJobTest {

    private JingHuaQiRemoteActivity openPurifierFromTheRoomPage(String phone) {
        // The purifier is the login's only device, so the room page lists exactly one entry.
        logInWith(phone, "AC180S1A0001");
        click(R.id.home_im_runright);
        host.waitFor(10, () -> ((ListView) view(R.id.home_room_lv_devices)).getCount() == 1);
        ListView devices = view(R.id.home_room_lv_devices);
        // The clicked view passed is a real row built by the adapter, not null as in other tests.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        return shows(JingHuaQiRemoteActivity.class);
    }

    @Test
    public void purifierRemoteOnWifiDrivesThePurifierOverTheLocalLink() throws Exception {
        // Created before login, so it exists when the remote looks for devices on the network.
        DeviceServer purifier = device("C8934600B001", "AC180S1A0001");
        wifi(true);
        JingHuaQiRemoteActivity remote = openPurifierFromTheRoomPage("13800000711");
        // Commands are only tried after the remote session has finished discovering.
        host.waitFor(30, () -> !remote.remoteSession.discovering);
        // The index picks a control in the content layout; 0 turns the purifier's power on.
        tap(R.id.jinghuaqi_remote_rl_content, 0);
        host.waitFor(5, () -> purifier.power == 1);
        // Each click on the fan label steps the speed, wrapping from 4 back to 1, after which the
        // label reads "一档".
        for (int speed : new int[] {2, 3, 4, 1}) {
            click(R.id.jinghuaqi_remote_tv_fengsu);
            host.waitFor(5, () -> purifier.fan == speed && JingHuaQiRemoteActivity.commandIdle);
        }
        assertEquals("一档", text(R.id.jinghuaqi_remote_tv_fengsu));
        click(R.id.jinghuaqi_remote_tv_lock);
        host.waitFor(5, () -> purifier.lock == 1 && JingHuaQiRemoteActivity.commandIdle);
        // Index 3 must set mode 2, and index 2 must set mode 1, each checked on the device.
        tap(R.id.jinghuaqi_remote_rl_content, 3);
        host.waitFor(5, () -> purifier.mode == 2 && JingHuaQiRemoteActivity.commandIdle);
        tap(R.id.jinghuaqi_remote_rl_content, 2);
        host.waitFor(5, () -> purifier.mode == 1 && JingHuaQiRemoteActivity.commandIdle);
        tap(R.id.jinghuaqi_remote_rl_content, 1);
        // The timer screen's root holds the NumberPicker as its first child and the confirm button
        // as its second.
        ViewGroup picker = (ViewGroup) ((ViewGroup) shows(JingHuaQiTimerActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) picker.getChildAt(0)).setValue(3);
        picker.getChildAt(1).performClick();
        // Choosing 3 must set the device timer to 3 and also show "3" on the remote.
        host.waitFor(5, () -> purifier.timer == 3 && "3".equals(text(R.id.jinghuaqi_remote_tv_timer)));
        // an hour on, one of the three hours has passed and the purifier stays on (a status reply may
        // still come and start the count again, so only the power is checked)
        remote.timerHandler.sendEmptyMessage(HourAlarmUtil.HOUR);
        host.step();
        assertEquals(1, remote.powerState);
        // Smart mode shows "手动" while off. Clicking it must store pattern 1 in the cloud for this
        // mac.
        host.waitFor(5, () -> "手动".equals(text(R.id.jinghuaqi_remote_tv_smart)));
        click(R.id.jinghuaqi_remote_tv_smart);
        host.waitFor(5, () -> ServerApi.getInstance(host.app).getSmartPattern("C8934600B001").contains("\"pattern\":\"1\""));
    }

    @Test
    public void purifierRemoteOffWifiDrivesThePurifierThroughTheCloud() throws Exception {
        // With Wi-Fi off and no DeviceServer, commands can only reach the purifier through the
        // cloud.
        wifi(false);
        JingHuaQiRemoteActivity remote = openPurifierFromTheRoomPage("13800000712");
        tap(R.id.jinghuaqi_remote_rl_content, 0);
        // With no local device, the effect is read from the remote's own powerState.
        host.waitFor(10, () -> remote.powerState == 1 && JingHuaQiRemoteActivity.commandIdle);
        click(R.id.jinghuaqi_remote_tv_fengsu);
        host.waitFor(10, () -> "二档".equals(text(R.id.jinghuaqi_remote_tv_fengsu)));
        // The cloud's device list for the user must now report power 1.
        assertTrue(ServerApi.getInstance(host.app).getDevices("13800000712").contains("\"power\":\"1\""));
    }

    @Test
    public void airConditionerAndPlugRemotesSendThroughTheHost() throws Exception {
        DeviceServer hub = device("C8934600A001", "AD300F1A0001");
        wifi(true);
        // Logs in with the host plus the air conditioner and plug serials, all bound to it.
        logInWith("13800000713", "AD300F1A0001", "IRAC00000001", "CS100I1A0001");
        // nothing in the app opens these two screens: they are opened with the extras their code reads
        host.app.startActivity(new Intent(host.app, AirConditionRemoteActivity.class).putExtra("sn", "IRAC00000001")
                .putExtra("mac", "C8934600D001").putExtra("parentMac", "C8934600A001").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        shows(AirConditionRemoteActivity.class);
        AirQuaDatabase db = AirQuaDatabase.getInstance(host.app);
        // The host's TCP port is learned by discovery and stored. Commands go through only once
        // the stored port matches the DeviceServer's.
        host.waitFor(30, () -> db.getDeviceBySnAndUser("AD300F1A0001", "13800000713").getPort() == hub.tcpPort);
        click(R.id.air_condition_remote_tv_switcher);
        host.waitFor(5, () -> hub.acPower == 1);
        // Each tap on index 2 lowers the set temperature one degree, checked down to 16. The extra
        // tap afterwards still leaves "16" shown, so 16 is the floor.
        for (int degrees = 23; degrees >= 16; degrees--) {
            tap(R.id.air_condition_remote_rl_content, 2);
            int expected = degrees;
            host.waitFor(5, () -> hub.acTemperature == expected && AirConditionRemoteActivity.sendPending);
        }
        tap(R.id.air_condition_remote_rl_content, 2);
        assertEquals("16", text(R.id.air_condition_remote_tv_temperature));
        // Each tap on index 0 raises the temperature one degree, checked from 17 up to 30.
        for (int degrees = 17; degrees <= 30; degrees++) {
            tap(R.id.air_condition_remote_rl_content, 0);
            int expected = degrees;
            host.waitFor(5, () -> hub.acTemperature == expected && AirConditionRemoteActivity.sendPending);
        }
        // Index 3 toggles the mode, first to 1 and then back to 0.
        tap(R.id.air_condition_remote_rl_content, 3);
        host.waitFor(5, () -> hub.acMode == 1 && AirConditionRemoteActivity.sendPending);
        tap(R.id.air_condition_remote_rl_content, 3);
        host.waitFor(5, () -> hub.acMode == 0 && AirConditionRemoteActivity.sendPending);
        // Index 1 steps the fan through 2 and 3, then back to 1.
        for (int fan : new int[] {2, 3, 1}) {
            tap(R.id.air_condition_remote_rl_content, 1);
            host.waitFor(5, () -> hub.acFan == fan && AirConditionRemoteActivity.sendPending);
        }
        click(R.id.air_condition_remote_tv_switcher);
        host.waitFor(5, () -> hub.acPower == 0);
        // the switches show on, and the first tap turns them off
        click(R.id.air_condition_remote_im_smart_mode_switch);
        click(R.id.air_condition_remote_im_setting_time_switch);
        assertFalse(view(R.id.air_condition_remote_im_smart_mode_switch).isSelected());
        assertFalse(view(R.id.air_condition_remote_im_setting_time_switch).isSelected());
        // turning one side of the temperature range keeps the other side as its picker shows it
        click(R.id.air_condition_remote_tv_low_tempretur);
        NumberPicker lowest = dialogView(R.id.np_minvalue);
        lowest.setValue(18);
        // NumberPicker.setValue does not notify its listener, so the change listener is called by
        // hand with old value 20 and new value 18.
        shadowOf(lowest).getOnValueChangeListener().onValueChange(lowest, 20, 18);
        // The high side must still read 26℃ after the low side changes.
        assertEquals("26\u2103", text(R.id.air_condition_remote_tv_high_tempretur));
        click(R.id.air_condition_remote_tv_high_tempretur);
        NumberPicker highest = dialogView(R.id.np_maxvalue);
        highest.setValue(28);
        shadowOf(highest).getOnValueChangeListener().onValueChange(highest, 26, 28);
        assertEquals("20\u2103", text(R.id.air_condition_remote_tv_low_tempretur));

        host.current().finish();
        shows(HomeActivity.class);
        DevicesEntity plug = db.getDeviceBySnAndUser("CS100I1A0001", "13800000713");
        // Clears both saved switch states in the preferences file the plug remote uses, so the
        // remote opens with smart mode and the timer off.
        host.app.getSharedPreferences("HiaHiaSp", Context.MODE_PRIVATE).edit()
                .putBoolean("jiashiqiSmartSwitcher", false).putBoolean("jiashiqiTimeSwitcher", false).commit();
        // The plug screen also needs the stored device id, passed as a string.
        host.app.startActivity(new Intent(host.app, DeviceRemoteActivity.class).putExtra("deviceID", "" + plug.getDevice_id())
                .putExtra("sn", "CS100I1A0001").putExtra("mac", "C8934600C001").putExtra("parentMac", "C8934600A001")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        shows(DeviceRemoteActivity.class);
        // smart mode and the timer were turned off before: the first tap turns them on
        click(R.id.jiashiqi_remote_im_smart_mode_switch);
        click(R.id.jiashiqi_remote_im_time_mode_switch);
        assertTrue(view(R.id.jiashiqi_remote_im_smart_mode_switch).isSelected());
        assertTrue(view(R.id.jiashiqi_remote_im_time_mode_switch).isSelected());
        // The switcher toggles the plug through the host: first to 1, then back to 0.
        click(R.id.jiashiqi_remote_im_switcher);
        host.waitFor(5, () -> hub.plug == 1);
        click(R.id.jiashiqi_remote_im_switcher);
        host.waitFor(5, () -> hub.plug == 0);
    }

    @Test
    public void shakingOnARoomPageShowsTheHostsAirData() throws Exception {
        DeviceServer hub = device("C8934600A001", "AD300F1A0001");
        // Seeds a PM01 reading on the host. The room page must later show text starting with
        // "777".
        hub.sensors.put("PM01", 77700);
        wifi(true);
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the SensorManager before login, so the screen finds one to
        // listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        logInWith("13800000714", "AD300F1A0001");
        click(R.id.home_im_runright);
        TextView pm25 = view(R.id.home_room_pmitem_pm25).findViewById(R.id.pmitem_tv_text);
        // Waits for a shown, nonzero reading before any shake.
        host.waitFor(10, () -> pm25.getText().length() > 0 && !pm25.getText().toString().equals("0"));
        // the rooms reload every 2 to 4 s, and the pager stays on the room page
        ViewPager pager = view(R.id.home_vp_face);
        // Watches the pager for ten seconds of wall time, failing if it leaves the room page while
        // the rooms reload.
        long until = System.currentTimeMillis() + 10000;
        host.waitFor(15, () -> pager.getCurrentItem() != 1 || System.currentTimeMillis() > until);
        assertEquals(1, pager.getCurrentItem());
        shake(sensors, accelerometer);
        // the first shake asks the cloud and looks for the host on the network; later ones ask the host
        AirQuaDatabase db = AirQuaDatabase.getInstance(host.app);
        host.waitFor(30, () -> db.getDeviceBySnAndUser("AD300F1A0001", "13800000714").getPort() == hub.tcpPort);
        // shake always returns true, so every poll shakes again until the host's reading is shown.
        host.waitFor(20, () -> shake(sensors, accelerometer) && pm25.getText().toString().startsWith("777"));
    }

    private boolean shake(SensorManager sensors, Sensor accelerometer) {
        // An event at rest followed by one with x = 500 gives a sudden jump. Five steps run before
        // each event so the two are spaced apart.
        for (float x : new float[] {0, 500}) {
            for (int i = 0; i < 5; i++) {
                host.step();
            }
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, 0, 0}).build());
        }
        host.step();
        return true;
    }
}
