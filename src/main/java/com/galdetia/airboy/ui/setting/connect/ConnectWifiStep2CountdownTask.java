/*
 * Timer task that drives the Wi-Fi step 2 countdown. Each run lowers the activity's countdown by
 * one and posts the new value to timerHandler for display. At fixed marks it resends the device
 * configuration. Once the count falls below zero it hands off to the UI thread to show the retry
 * state. All state is read through the start listener's activity.
 */
package com.galdetia.airboy.ui.setting.connect;

import java.util.TimerTask;

class ConnectWifiStep2CountdownTask extends TimerTask {

    final ConnectWifiStep2StartClickListener startListener;

    ConnectWifiStep2CountdownTask(ConnectWifiStep2StartClickListener listener) {
        super();
        startListener = listener;
    }

    @Override
    public void run() {
        // Does nothing until firstRun is set; the start listener sets it before it schedules this
        // task.
        if (!startListener.activity.firstRun)
            return;

        startListener.activity.countdown -= 1;
        startListener.activity.timerHandler.sendEmptyMessage(startListener.activity.countdown);
        // The start listener sets the count to 60 and schedules with no delay, so the first run
        // posts 59. The configuration is resent seven times, with 50, 45, 40, 35, 30, 20 and 10
        // left.
        if (startListener.activity.countdown == 50
                || startListener.activity.countdown == 45
                || startListener.activity.countdown == 40
                || startListener.activity.countdown == 35
                || startListener.activity.countdown == 30
                || startListener.activity.countdown == 20
                || startListener.activity.countdown == 10) {
            startListener.activity.sdkManager.sendDeviceConfig("", "", "", "",
                    startListener.activity.getString2("key_address", ""),
                    startListener.activity.getString2("key_lat", ""),
                    startListener.activity.getString2("key_lng", ""),
                    startListener.activity.getString2("key_city", ""),
                    startListener.activity.wifiName,
                    startListener.activity.wifiPassword,
                    startListener.activity.localIp);

        }
        // At 30 and 10 the device list is also requested, after the configuration send in the same
        // tick.
        if (startListener.activity.countdown == 30 || startListener.activity.countdown == 10) {
            startListener.activity.sdkManager.queryDevicesList("1");

        }
        // Carries on to the reset only when the count reaches -1, on the sixty-first run after
        // scheduling.
        if (startListener.activity.countdown >= 0)
            return;

        // 倒计时结束，回到界面线程显示重试
        startListener.activity.runOnUiThread(new ConnectWifiStep2ResetRunnable(this));
    }
}
