/*
 * Handles a tap on a message row. Outside edit mode it marks the message read in memory and in
 * messageDb, opens MessageDetailActivity, and redraws the list. In edit mode it only toggles that
 * row's checkbox.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.model.MessageEntity;

/**
 * 
 * <p>ClassName MessageItemClickListener</p>
 * <p>Desc 选择具体消息</p>
 * 
 *
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	MessageItemClickListener(MessageCenterActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
		if (!activity.messageAdapter.editMode) {
			// List positions run one ahead of messages: pos 1 opens messages[0], while pos 0 or
			// any position past the end does nothing.
			int index = pos - 1;
			if (index >= 0 && index < activity.messages.size()) {
				MessageEntity msg = activity.messages.get(index);
				msg.setIsread(true);
				activity.messageDb.updateMessageRead(msg);
				Bundle bundle = new Bundle();
				bundle.putSerializable("message", msg);
				bundle.putBoolean("messagecenter", true);
				// The detail screen gets the message itself plus a messagecenter flag set to true.
				activity.openActivity(MessageDetailActivity.class, bundle);
				activity.messageAdapter.notifyDataSetChanged();
			}
		} else {
			CheckBox box = (CheckBox) v.findViewById(R.id.setting_message_item_check);
			box.setChecked(!box.isChecked());
		}
	}

	final MessageCenterActivity activity;
}
