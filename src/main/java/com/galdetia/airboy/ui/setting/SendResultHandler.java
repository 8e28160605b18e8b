/*
 * Reacts to the result of sending a command. On success it asks sdkManager to fetch the command
 * response while the remote session is discovering. On failure it shows a long toast and posts the
 * activity's reset runnable 3000 ms later.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galdetia.easylinklibrary.util.RemoteOperateUtils;

class SendResultHandler extends Handler {

    final JingHuaQiRemoteActivity activity;


    SendResultHandler(JingHuaQiRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            activity.logger.debug("mhandlerSend接收到msg.what=" + msg.what);
            // msg.obj must be non-null; a null throws here and is caught, so neither branch runs.
            String obj = msg.obj.toString();
            // CMD_SEND_OK means the send succeeded; every other value is treated as a failure.
            if (msg.what == RemoteOperateUtils.CMD_SEND_OK) {
                activity.logger.debug("\n ME: " + obj + "      发送成功");
                if (activity.remoteSession.discovering) {
                    activity.sdkManager.fetchCommandResponse();
                }
            } else {
                Toast.makeText(activity, "发送失败", Toast.LENGTH_LONG).show();
                activity.handler.postDelayed(activity.resetRunnable, 3000);
                activity.logger.debug("\n ME: " + obj + "     发送失败");
            }
        } catch (Exception e) {
            activity.logger.debug("AirQua加载过程出现异常");
            e.printStackTrace();
        }
    }
}
