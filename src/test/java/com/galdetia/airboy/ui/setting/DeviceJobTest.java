/*
 * Base for device tests: it runs a device server on loopback beside the cloud server that JobTest
 * provides, and stops it after each test. The device's UDP port reaches the app through a system
 * property, and the device's cloud address points at the same server the app uses. Helpers set the
 * active network type on the connectivity shadow, and bind devices through the API, returning to
 * Home once Device manager lists them all. They also tap a radial menu item at its sector's
 * middle, computed from the wheel's private geometry fields.
 */
package com.galdetia.airboy.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.HomeActivity;
import com.galdetia.airboy.ui.SettingActivity;
import com.galdetia.easylinklibrary.http.ServerApi;
import com.galdetia.stubs.DeviceServer;

import org.junit.After;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** A device job's test: the stand-in device on loopback beside the stand-in cloud. */
public abstract class DeviceJobTest extends JobTest {

    /**
     * Set by device(...) and stopped by stopDevice; it is null when a test starts no device.
     */
    protected DeviceServer device;

    /** Starts the stand-in device under a MAC and sn that the cloud knows, and points the app at it. */
    protected DeviceServer device(String mac, String sn) throws Exception {
        device = new DeviceServer(mac, sn, 0);
        // The device calls the same cloud server as the app, so both sides see one set of accounts
        // and bindings.
        device.cloud = "http://127.0.0.1:" + cloud.getPort();
        device.start();
        // This property is how the app learns the device's UDP port, so it is set before any
        // screen talks to the device.
        System.setProperty("airboy.device.port", "" + device.udpPort);
        return device;
    }

    @After
    public void stopDevice() throws Exception {
        // Tests that never started a device skip the stop.
        if (device != null) {
            device.stop();
        }
    }

    /** The phone's active network: Wi-Fi, or mobile data. */
    protected void wifi(boolean on) {
        // Only the network type changes; the network is always reported as connected.
        int type = on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Logs in, binds the devices on the cloud as the Wi-Fi setup does, and lists them in Device manager. */
    protected HomeActivity logInWith(String phone, String... sns) {
        logIn(phone, "secret1");
        // Each sn is bound with empty details, like the call the Wi-Fi setup makes.
        for (String sn : sns) {
            ServerApi.getInstance(host.app).updateDeviceInfoBasic(sn, "", "", "", "", "", "", "");
        }
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_item_device_manager);
        shows(DeviceManagerActivity.class);
        // Waits until the grid lists exactly as many devices as sns were bound.
        host.waitFor(20, () -> ((GridView) view(R.id.device_manager_gd_device_list)).getCount() == sns.length);
        // Finishes Device manager and then Settings, so Home is back on top for the caller.
        host.current().finish();
        shows(SettingActivity.class).finish();
        return shows(HomeActivity.class);
    }

    /** Taps the item of a radial menu (WheelView, the last view in the layout) at its sector's middle. */
    protected void tap(int layout, int item) throws Exception {
        ViewGroup content = view(layout);
        // The wheel is taken as the last child of the layout's view group.
        View wheel = content.getChildAt(content.getChildCount() - 1);
        int[] at = new int[4];
        String[] names = {"centerX", "centerY", "innerRadius", "outerRadius"};
        for (int i = 0; i < 4; i++) {
            Field f = wheel.getClass().getDeclaredField(names[i]);
            f.setAccessible(true);
            at[i] = f.getInt(wheel);
        }
        // Item 0 sits at 270°, straight up because screen y grows downward, and each later item is
        // 90° further clockwise: 1 is right, 2 is down, 3 is left.
        double angle = Math.toRadians(270 + item * 90);
        // The radius is the integer mean of the inner and outer radii: a centre of (200,300) with
        // radii 40 and 120 gives 80, so item 1 lands at (280,300).
        float x = (float) (at[0] + (at[2] + at[3]) / 2 * Math.cos(angle));
        float y = (float) (at[1] + (at[2] + at[3]) / 2 * Math.sin(angle));
        // A down and an up at the same point with zero times make one tap; the step then lets the
        // click's work run.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        host.step();
    }
}
