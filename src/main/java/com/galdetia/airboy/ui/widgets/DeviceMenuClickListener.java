/*
 * Handles the first entry of a device's menu: it opens a rename dialog bound to the same grid
 * position, then closes the menu.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;

class DeviceMenuClickListener implements View.OnClickListener
{
	final RoomItemClickListener parent;
	private final int position;

	DeviceMenuClickListener(RoomItemClickListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// Storing the dialog on the room view is what lets DeviceRenameListener read its text
		// later.
		parent.roomItemView.inputDialog = new RenameDialog(parent.roomItemView.activity, new DeviceRenameListener(this,position));
		parent.roomItemView.inputDialog.show();
		parent.menuDialog.dismiss();
	}
}
