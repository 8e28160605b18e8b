/*
 * Opens a three-slot menu for the tapped device: rename in the first slot, an empty middle slot
 * with no listener, and remove in the last. The position indexes deviceList directly, so that list
 * must stay in the same order as the adapter's rows. Both listeners keep this listener to reach
 * the activity and its menuDialog.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.widgets.MenuDialog;
import com.galdetia.easylinklibrary.model.DevicesEntity;

class DeviceItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final DeviceManagerActivity activity;

    DeviceItemClickListener(DeviceManagerActivity devicemanageractivity) {
        super();
        activity = devicemanageractivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        DevicesEntity device = activity.deviceList.get(position);
        activity.menuDialog = new MenuDialog(activity.context,
                new String[]{
                        activity.getResources().getString(R.string.device_tip1), null, activity.getResources().getString(R.string.device_tip2)
                }, new RenameDeviceClickListener(this, device), null, new RemoveDeviceClickListener(this, device));
        activity.menuDialog.show();
    }
}
