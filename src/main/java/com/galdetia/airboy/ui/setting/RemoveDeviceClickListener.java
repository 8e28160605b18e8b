/*
 * Replaces the device menu with a remove confirmation dialog for one device.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.easylinklibrary.model.DevicesEntity;

class RemoveDeviceClickListener implements View.OnClickListener {

    /**
     * Null until onClick runs. The confirm and cancel listeners read this field to close the
     * dialog.
     */
    MessageDialog removeDialog;

    RemoveDeviceClickListener(DeviceItemClickListener deviceitemclicklistener, DevicesEntity devicesentity) {
        super();
        itemListener = deviceitemclicklistener;
        device = devicesentity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is stored before it is shown so its buttons can reach it, and the menu is
        // closed afterwards.
        removeDialog = new MessageDialog(itemListener.activity.context, itemListener.activity.context.getString(R.string.remove_device_or_not), new RemoveConfirmClickListener(this, device), new CancelRemoveClickListener(this));
        removeDialog.show();
        itemListener.activity.menuDialog.dismiss();
    }

    final DeviceItemClickListener itemListener;

    private final DevicesEntity device;
}
