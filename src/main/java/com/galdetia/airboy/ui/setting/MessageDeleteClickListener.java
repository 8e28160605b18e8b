/*
 * Deletes the selected messages through the adapter using messageDb, then hides and unchecks the
 * select-all box and closes the dialog. Unlike the cancel action, it leaves edit mode unchanged.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

class MessageDeleteClickListener implements View.OnClickListener {
	MessageDeleteClickListener(MessageCenterActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.messageAdapter.deleteSelected(activity.messageDb);
		activity.selectAllBox.setVisibility(View.GONE);
		activity.selectAllBox.setChecked(false);
		activity.deleteDialog.dismiss();
	}

	final MessageCenterActivity activity;
}
