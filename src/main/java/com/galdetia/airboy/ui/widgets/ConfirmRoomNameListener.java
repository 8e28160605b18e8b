/*
 * Applies the text typed into the room's rename dialog: a non-empty trimmed name updates the shown
 * label, the room entity and its database row, and the dialog closes either way.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;

import com.galdetia.easylinklibrary.util.CommonUtils;

class ConfirmRoomNameListener implements View.OnClickListener
{
	final RoomItemView view;

	ConfirmRoomNameListener(RoomItemView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		// Trimming first means input of only spaces counts as empty and is rejected.
		String newRoomName = view.inputDialog.getInputText().trim();
		if (!CommonUtils.isEmpty(newRoomName))
		{
			view.roomName.setText(newRoomName);
			view.room.setRoomname(newRoomName);
			view.database.updateRoom(view.room);
		} else
		{
			view.logger.errorIfDebug("newRoomName is null");
		}

		view.inputDialog.dismiss();
	}
}
