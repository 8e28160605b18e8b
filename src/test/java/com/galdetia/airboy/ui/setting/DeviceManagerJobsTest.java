/*
 * Checks the device manager screen against both the cloud and the local database. Each test logs
 * in, registers two devices through ServerApi, and walks from Home through Settings to the device
 * manager. It then drives the menu of one grid item. A result counts only after it shows in two
 * places: the cloud's device list for the user, polled as raw text, and AirQuaDatabase.
 */
package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.SettingActivity;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.ServerApi;

import org.junit.Test;

public class DeviceManagerJobsTest extends JobTest {

    /**
     * Set only by openWithTwoDevices, so every test must call it before using the grid.
     */
    private GridView grid;

    private DeviceManagerActivity openWithTwoDevices() {
        logIn("13800000065", "secret6");
        ServerApi api = ServerApi.getInstance(host.app);
        api.updateDeviceInfoBasic("AD300F1A0001", "C8934600A001", "客厅", "AD300F1-01", "", "", "", "深圳");
        api.updateDeviceInfoBasic("AC180S1A0001", "C8934600B001", "卧室", "AC180S1-01", "", "", "", "深圳");
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_item_device_manager);
        DeviceManagerActivity manager = shows(DeviceManagerActivity.class);
        grid = view(R.id.device_manager_gd_device_list);
        // The grid fills asynchronously from the cloud, so it is polled until exactly the two
        // registered devices are shown.
        host.waitFor(20, () -> grid.getAdapter().getCount() == 2);
        return manager;
    }

    private String cloudList() {
        // Raw response text for the user's devices. Tests only search it for substrings, such as a
        // JSON name field or a serial number.
        return ServerApi.getInstance(host.app).getDevices("13800000065");
    }

    @Test
    public void theUsersDevicesAreListedFromTheCloudAndKeptInTheDatabase() {
        openWithTwoDevices();
        assertEquals(2, AirQuaDatabase.getInstance(host.app).getDevicesByUser("13800000065").size());
    }

    @Test
    public void renameADevice() {
        DeviceManagerActivity manager = openWithTwoDevices();
        String sn = manager.deviceList.get(0).getSn();
        // Tapping the first tile opens the item menu dialog. Its first entry leads to the rename
        // dialog, and its third to removal.
        grid.performItemClick(null, 0, 0);
        clickInDialog(R.id.common_message_tv_menu0);
        ((EditText) dialogView(R.id.common_rename_edittext)).setText("书房");
        clickInDialog(R.id.common_rename_btn_yes);
        // The rename reaches the cloud in the background, so the cloud list is polled for the new
        // name before the database is checked.
        host.waitFor(10, () -> cloudList().contains("\"devicename\":\"书房\""));
        assertEquals("书房", AirQuaDatabase.getInstance(host.app).getDeviceBySnAndUser(sn, "13800000065").getDevicename());
    }

    @Test
    public void removeADevice() {
        DeviceManagerActivity manager = openWithTwoDevices();
        String sn = manager.deviceList.get(0).getSn();
        grid.performItemClick(null, 0, 0);
        clickInDialog(R.id.common_message_tv_menu2);
        clickInDialog(R.id.common_message_btn_yes);
        // Two things must happen before the database count is checked: the cloud must drop the
        // serial, and the grid must reload to one tile.
        host.waitFor(10, () -> !cloudList().contains(sn) && grid.getAdapter().getCount() == 1);
        assertTrue(AirQuaDatabase.getInstance(host.app).getDevicesByUser("13800000065").size() == 1);
    }
}
