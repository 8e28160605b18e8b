/*
 * Routes taps in a room's device grid: the final cell opens the activity's menu, and any other
 * cell opens a one-entry MenuDialog for renaming that device.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.galdetia.airboy.R;

class RoomItemClickListener implements AdapterView.OnItemClickListener
{

	final RoomItemView roomItemView;

	RoomItemClickListener(RoomItemView roomItemView)
	{
		this.roomItemView = roomItemView;
	}

	/**
	 * Kept so that DeviceMenuClickListener can close this menu after opening the rename dialog.
	 */
	MenuDialog menuDialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long l)
	{

		// 最后一项为添加设备按钮
		if (position == roomItemView.deviceAdapter.getCount() - 1)
		{
			roomItemView.activity.toggleMenu();
		} else
		{
			// Only the first label is set, and passing null for the other two listeners makes
			// MenuDialog hide those entries.
			String[] menu = new String[3];
			menu[0] = roomItemView.getResources().getString(R.string.device_tip1);
			menuDialog = new MenuDialog(roomItemView.activity, menu, new DeviceMenuClickListener(this, position), null,
					null);
			menuDialog.show();

		}
	}
}
