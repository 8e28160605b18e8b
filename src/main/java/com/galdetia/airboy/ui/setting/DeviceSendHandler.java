/*
 * Logs the outcome of each command sent from the device remote screen and changes no state.
 * msg.what is logged first, so it appears even when obj is missing.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.util.RemoteOperateUtils;

class DeviceSendHandler extends Handler {

    final DeviceRemoteActivity activity;

    DeviceSendHandler(DeviceRemoteActivity jiashiqiremoteactivity) {
        super();
        activity = jiashiqiremoteactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            activity.logger.info("mhandlerSend receive msg.what= " + msg.what);
            // A null obj throws here, and the catch logs the exception instead of the result.
            String error = msg.obj.toString();
            // CMD_SEND_OK is logged at info level, any other value at error level.
            if (msg.what == RemoteOperateUtils.CMD_SEND_OK) {
                activity.logger.info("发送成功, s:  " + error);
            } else {
                activity.logger.error("发送失败, s:  " + error);
            }
        } catch (Exception e) {
            activity.logger.error("mhandlerSend exception, ee:  " + e.toString());
            e.printStackTrace();
        }
    }
}
