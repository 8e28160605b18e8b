/*
 * Receives broadcasts for a MainActivity and, for the custom JPush message action only, joins the
 * non-empty "msg", "message" and "extras" string extras into one text for activity.showMessage.
 */
package com.galdetia.airboy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdetia.easylinklibrary.util.JpushUtil;

public class PushMessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    public PushMessageReceiver(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String messge = intent.getStringExtra("message");
            activity.logger.errorIfDebug("JPUSH MESSAGE:---->" + messge);
            String extras = intent.getStringExtra("extras");
            String showMessage = intent.getStringExtra("msg");
            // Lines are appended in the order msg, message, extras, each ending in "\n"; e.g. only
            // message "hi" gives "msg : hi\n", and with all three empty showMessage still receives
            // an empty string.
            StringBuilder showMsg = new StringBuilder();
            if (!JpushUtil.isEmpty(showMessage)) {
                showMsg.append("extras : " + showMessage
                        + "\n");
            }
            if (!JpushUtil.isEmpty(messge)) {
                showMsg.append("msg : " + messge
                        + "\n");
            }
            if (!JpushUtil.isEmpty(extras)) {
                showMsg.append("extras : " + extras + "\n");
            }
            activity.showMessage(showMsg.toString());
        }
    }
}
