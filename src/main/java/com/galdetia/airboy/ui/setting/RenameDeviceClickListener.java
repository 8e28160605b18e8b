/*
 * Opens the rename dialog for one device and closes the device menu. The dialog is kept in
 * renameDialog because the confirm listener reads its input text and dismisses it through this
 * field.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

import com.galdetia.airboy.ui.widgets.RenameDialog;
import com.galdetia.easylinklibrary.model.DevicesEntity;

class RenameDeviceClickListener implements View.OnClickListener {

    RenameDialog renameDialog;

    RenameDeviceClickListener(DeviceItemClickListener deviceitemclicklistener, DevicesEntity devicesentity) {
        super();
        itemListener = deviceitemclicklistener;
        device = devicesentity;
    }

    @Override
    public void onClick(View view) {
        renameDialog = new RenameDialog(itemListener.activity.context, new RenameConfirmClickListener(this, device));
        renameDialog.show();
        itemListener.activity.menuDialog.dismiss();
    }

    final DeviceItemClickListener itemListener;

    private final DevicesEntity device;
}
