/*
 * Listens for Wi-Fi broadcasts on the step 2 screen and keeps the activity's Wi-Fi fields in line
 * with the connection. A supplicant disconnect clears the network name input and phoneIp. A state
 * change to CONNECTED sets checked and fills in the SSID. It also locks the input against editing
 * and stores the DHCP gateway address in phoneIp.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galdetia.easylinklibrary.tools.SsidUtil;

class WifiStateReceiver extends BroadcastReceiver
{

    final ConnectWifiStep2Activity activity;

    WifiStateReceiver(ConnectWifiStep2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        activity.logger.infoIfDebug("action is--->" + action);

        // WiFi 断开时清空网络名称和网关地址
        if (action.equals("android.net.wifi.supplicant.CONNECTION_CHANGE")) {
            // A missing "connected" extra counts as a disconnect, because the default is false.
            if (!intent.getBooleanExtra("connected", false)) {
                // The Wi-Fi helper is consulted only while suppressWifiCheck is clear, the same
                // rule the dialog runnable follows.
                if (!ConnectWifiStep2Activity.suppressWifiCheck) {
                    activity.getWifiHelper().isWifiConnected();
                }
                activity.wifiNameInput.setText("");
                activity.phoneIp = "";
            }

        }

        if (action.equals("android.net.wifi.STATE_CHANGE")) {
            NetworkInfo networkInfo = (NetworkInfo) intent.
                    getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            int networkType = networkInfo.getType();
            // Only the CONNECTED state acts; connecting, disconnected and every other state leave
            // the fields unchanged.
            if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                activity.checked = true;
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                activity.wifiNameInput.setText(SsidUtil.formatSsid(wifiInfo.getSSID()));
                // The SSID comes from the system, so the field is made read-only and cannot take
                // focus, either by key or by touch.
                activity.wifiNameInput.setEnabled(false);
                activity.wifiNameInput.setFocusable(false);
                activity.wifiNameInput.setFocusableInTouchMode(false);
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                int ipAddr = dhcpInfo.gateway;
                // The lowest byte is read as the first octet; for a gateway of 0x0101A8C0 this
                // prints 192.168.1.1. The 0xff masks keep each octet within 0..255 even when the
                // int is negative.
                String ip = String.format("%d.%d.%d.%d",
                        (ipAddr & 0xff),
                        (ipAddr >> 8 & 0xff), (ipAddr >> 16 & 0xff),
                        (ipAddr >> 24 & 0xff)).toString();
                activity.phoneIp = ip;
                activity.logger.debugIfDebug("手机IP地址为: " + activity.phoneIp);
            }
        }
    }
}
