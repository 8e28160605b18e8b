/*
 * Receives broadcasts for the message detail screen. It logs every action, and only intents whose
 * action equals updateAction are passed to handleJPushIntent.
 */
package com.galdetia.airboy.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class MessageActionReceiver extends BroadcastReceiver {

    final MessageDetailActivity activity;

    MessageActionReceiver(MessageDetailActivity messageDetailActivity) {
        super();
        activity = messageDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        activity.logger.info("action: " + intentAction);
        // TextUtils.equals treats two nulls as equal and a single null as unequal, so a missing
        // action is ignored unless updateAction is also null.
        if(TextUtils.equals(MessageDetailActivity.updateAction, intentAction)) {
            activity.handleJPushIntent(intent);
        }
    }
}
