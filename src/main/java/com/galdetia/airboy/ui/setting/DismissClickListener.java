/*
 * Closes the message detail confirmation dialog and does nothing else; the message and the screen
 * stay as they were.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;

    DismissClickListener(MessageDetailActivity messageDetailActivity) {
        activity = messageDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
