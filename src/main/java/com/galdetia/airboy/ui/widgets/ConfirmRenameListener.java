package com.galdetia.airboy.ui.widgets;

import android.view.View;

import com.galdetia.easylinklibrary.util.CommonUtils;

/**
 * Same steps as ConfirmRoomNameListener; this one is used by the rename entry, which also
 * dismisses popupWindow.
 */
class ConfirmRenameListener implements View.OnClickListener
{
	final RoomItemView view;

	ConfirmRenameListener(RoomItemView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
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
