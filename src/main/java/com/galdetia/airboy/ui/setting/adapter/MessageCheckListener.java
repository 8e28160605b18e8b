/*
 * Copies a check box's state into the isCheck flag of the MessageCenter stored in its tag, so
 * MessageAdapter's selection is kept on the messages and not on the views.
 */
package com.galdetia.airboy.ui.setting.adapter;

import android.widget.CompoundButton;

import com.galdetia.easylinklibrary.model.MessageCenter;

class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MessageAdapter adapter;

    MessageCheckListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MessageCenter m = (MessageCenter) buttonView.getTag();
        m.isCheck = isChecked;
    }

}
