/*
 * Carries out a device removal after confirmation. It unbinds the device through the SDK manager,
 * drops it from the in-memory list and from the device table by MAC address, refreshes the list,
 * and closes the dialog.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

import com.galdetia.easylinklibrary.model.DevicesEntity;

class RemoveConfirmClickListener implements View.OnClickListener {
    RemoveConfirmClickListener(RemoveDeviceClickListener removedeviceclicklistener, DevicesEntity devicesentity) {
        removeListener = removedeviceclicklistener;
        device = devicesentity;
    }

    @Override
    public void onClick(View view) {
        removeListener.itemListener.activity.sdkManager.unbindDevice(device.getSn(), device.getMac_address());
        // The entry is removed before notifyDataSetChanged so the adapter redraws without the
        // device. The entity is the same object taken from deviceList.
        removeListener.itemListener.activity.deviceList.remove(device);
        removeListener.itemListener.activity.deviceDao.deleteDeviceByMac(device.getMac_address());
        removeListener.itemListener.activity.deviceAdapter.notifyDataSetChanged();
        removeListener.removeDialog.dismiss();
    }

    final RemoveDeviceClickListener removeListener;

    private final DevicesEntity device;
}
