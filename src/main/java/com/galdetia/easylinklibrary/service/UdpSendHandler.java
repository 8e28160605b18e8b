/*
 * Logs the outcome of a UDP send reported by the socket thread: a message with what equal to 1
 * counts as success, and any other value as failure.
 */
package com.galdetia.easylinklibrary.service;

import android.os.Handler;
import android.os.Message;

class UdpSendHandler extends Handler {
    final UDPService service;

    UdpSendHandler(UDPService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // Throws when obj is null, so such a message skips the success or failure log and is
            // logged as an exception instead.
            msg.obj.toString();
            if (msg.what == 1) {
                service.log.infoIfDebug("发送成功");
            } else {
                service.log.infoIfDebug("发送失败");
            }
        } catch (Exception e) {
            service.log.errorIfDebug("加载过程出现异常");
            e.printStackTrace();
        }
    }
}
