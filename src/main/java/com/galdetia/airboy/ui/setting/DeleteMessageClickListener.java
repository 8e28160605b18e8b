/*
 * Confirms deletion of the shown message. It deletes the message from the message store by id,
 * broadcasts an action that carries no extras, and then leaves the detail screen.
 */
package com.galdetia.airboy.ui.setting;

import android.content.Intent;
import android.view.View;

class DeleteMessageClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;

    DeleteMessageClickListener(MessageDetailActivity messageDetailActivity) {
        activity = messageDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentMessage != null) {
            activity.messageDb.deleteMessage(String.valueOf(activity.currentMessage.getId()));
        } else {
            activity.logger.error("currentMessage is null");
            activity.confirmDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setAction("\u5220\u9664\u6d88\u606f");
        activity.sendBroadcast(intent);
        // Opened from the message center it goes back there; opened from a push it closes.
        if (activity.isMessageCenter) {
            activity.openActivity(MessageCenterActivity.class);
            activity.confirmDialog.dismiss();
        } else {
            activity.logger.info("This is jpush send message to MessageDetailActivity.");
            activity.confirmDialog.dismiss();
            activity.finish();
        }
    }
}
