/*
 * Toggles the purifier power on a menu click, but only while the shared static commandIdle flag is
 * set. It flips the activity's powerState between 0 and 1 and sends a power command through the
 * remote session, then clears commandIdle until a reply or the reset runnable sets it again.
 */
package com.galdetia.airboy.ui.setting;

import android.text.TextUtils;

import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.easylinklibrary.util.OperateType;

class PowerStateCallback implements OnMenuClickListener {

    final JingHuaQiRemoteActivity activity;

    PowerStateCallback(JingHuaQiRemoteActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick() {
        if (JingHuaQiRemoteActivity.commandIdle) {
            activity.powerState = activity.powerState == 0 ? 1 : 0;
            if (activity.remoteSession.discovering) {
                activity.showLoading();
            }
            // With no mac, CLEAN_POWER carries the new powerState; with a mac, JINGHUAQI_POWER is
            // sent with 0, so the toggled value is not passed.
            if (TextUtils.isEmpty(activity.mac)) {
                activity.remoteSession.send(OperateType.CLEAN_POWER,
                        activity.powerState, "");
            } else {
                activity.remoteSession.send(OperateType.JINGHUAQI_POWER, 0,
                        "开关机");
            }

        }
        // Clearing the flag holds off further clicks until ReceiveHandler or the reset runnable
        // sets it back to true.
        JingHuaQiRemoteActivity.commandIdle = false;
        // When not discovering, the reset runnable is posted 600 ms later.
        if (!activity.remoteSession.discovering)
            activity.handler.postDelayed(activity.resetRunnable, 600);
    }


}
