package com.galdetia.airboy.ui.setting;

import android.widget.CompoundButton;

/**
 * 
 * <p>ClassName MessageCheckedChangeListener</p>
 * <p>Desc 全选标识</p>
 * 
 *
 */
class MessageCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	MessageCheckedChangeListener(MessageCenterActivity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every row's check follows the select-all box.
		activity.messageAdapter.selectAll(isChecked);
	}

	final MessageCenterActivity activity;
}
