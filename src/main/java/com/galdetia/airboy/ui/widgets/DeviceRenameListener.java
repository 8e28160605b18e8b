/*
 * Commits a device rename chosen from the device menu, reaching the room view through the chain of
 * menu listeners.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;

import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.CommonUtils;

class DeviceRenameListener implements View.OnClickListener
{
	final DeviceMenuClickListener parent;
	private final int position;

	DeviceRenameListener(DeviceMenuClickListener parent,int position)
	{
		this.parent = parent;
		this.position=position;
	}

	@Override
	public void onClick(View view)
	{
		// The position indexes the room's current device list, which ends with the add-device
		// placeholder; RoomItemClickListener never opens this path for that last position.
		DevicesEntity item = parent.parent.roomItemView.devices.get(position);
		String newName = parent.parent.roomItemView.inputDialog.getInputText().trim();
		if (!CommonUtils.isEmpty(newName) && item != null)
		{
			item.setDevicename(newName);
			parent.parent.roomItemView.database.updateDeviceInfo(item);
			// Reloading rebuilds both the list and the grid adapter, so the new name shows; the
			// broadcast is sent only after the database write and the reload.
			parent.parent.roomItemView.loadDevices();
			parent.parent.roomItemView.activity.sendBroadcastAction("\u6240\u6709\u8bbe\u5907");
			
		} else
		{
			parent.parent.roomItemView.logger.errorIfDebug("newName is null or item is null");
		}

		parent.parent.roomItemView.inputDialog.dismiss();
	}
}
