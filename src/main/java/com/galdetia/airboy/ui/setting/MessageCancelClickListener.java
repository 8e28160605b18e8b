/*
 * Leaves message edit mode without deleting anything: it turns off the adapter's edit mode, hides
 * and unchecks the select-all box, and closes the delete dialog.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

class MessageCancelClickListener implements View.OnClickListener {
	MessageCancelClickListener(MessageCenterActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.messageAdapter.setEditMode(false);
		activity.selectAllBox.setVisibility(View.GONE);
		activity.selectAllBox.setChecked(false);
		activity.deleteDialog.dismiss();
	}

	final MessageCenterActivity activity;
}
