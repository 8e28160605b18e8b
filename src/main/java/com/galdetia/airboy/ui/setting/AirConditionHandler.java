/*
 * Handles send-result messages for the air-conditioner screen on the thread whose looper it was
 * created on. Each message is logged with the activity's tag. A send that reports CMD_SEND_OK also
 * schedules the activity's runnable on the activity's handler, so a follow-up action runs one
 * second after each confirmed send.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.util.RemoteOperateUtils;

class AirConditionHandler extends Handler {

    final AirConditionRemoteActivity activity;

    AirConditionHandler(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {

            activity.logger.info(new StringBuilder().append(activity.tagName).append("mhandlerSend receive msg.what= ").append(msg.what).toString());

            // A null obj makes toString throw here, so the catch below logs the exception and the
            // delayed runnable is not scheduled.
            String error = msg.obj.toString();
            // Only CMD_SEND_OK schedules updateRunnable after 1000 ms; any other value is just
            // logged.
            if (msg.what == RemoteOperateUtils.CMD_SEND_OK) {
                activity.handler.postDelayed(activity.runnable, 1000);
                activity.logger.info(new StringBuilder().append(activity.tagName).append("发送成功, s:  ").append(error).toString());
            } else {
                activity.logger.info(new StringBuilder().append(activity.tagName).append("发送失败, s:  ").append(error).toString());
            }
        } catch (Exception e) {
            activity.logger.info(new StringBuilder().append(activity.tagName).append("mhandlerSend exception, ee:  ").append(e.toString()).toString());
            e.printStackTrace();
        }
    }
}
