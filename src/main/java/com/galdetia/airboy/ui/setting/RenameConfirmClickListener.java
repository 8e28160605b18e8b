/*
 * Applies a new device name from the rename dialog. It updates the entity, pushes the change
 * through the SDK manager with the stored address and city, saves it in the device table, and
 * refreshes the list.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.CommonUtils;

class RenameConfirmClickListener implements View.OnClickListener {

    RenameConfirmClickListener(RenameDeviceClickListener renamedeviceclicklistener, DevicesEntity devicesentity) {
        super();
        renameListener = renamedeviceclicklistener;
        device = devicesentity;
    }

    @Override
    public void onClick(View view) {
        String newName = renameListener.renameDialog.getInputText().trim();
        // A blank or whitespace-only entry trims to empty, so nothing changes beyond a log line;
        // the dialog is closed in both cases.
        if (CommonUtils.isEmpty(newName)) {
            renameListener.itemListener.activity.logger.error("newName is null");
        } else {
            // The entity is the same object held in deviceList, so the adapter shows the new name
            // after notifyDataSetChanged.
            device.setDevicename(newName);
            // Address and city come from stored strings and default to empty when unset.
            renameListener.itemListener.activity.sdkManager.changeDeviceInfo(device.getSn(), device.getMac_address(), newName, "", renameListener.itemListener.activity.getString2("key_address", ""), "", "", renameListener.itemListener.activity.getString2("key_city", ""));
            renameListener.itemListener.activity.deviceDao.updateDeviceInfo(device);
            renameListener.itemListener.activity.deviceAdapter.notifyDataSetChanged();
        }
        renameListener.renameDialog.dismiss();
    }

    final RenameDeviceClickListener renameListener;

    private final DevicesEntity device;
}
