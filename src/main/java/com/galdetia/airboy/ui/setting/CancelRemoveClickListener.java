/*
 * Closes the remove-device confirmation without changing anything. It reaches the dialog through
 * the RemoveDeviceClickListener that created it.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

class CancelRemoveClickListener implements View.OnClickListener {
    CancelRemoveClickListener(RemoveDeviceClickListener removedeviceclicklistener) {
        removeListener = removedeviceclicklistener;
    }

    @Override
    public void onClick(View view) {
        removeListener.removeDialog.dismiss();
    }

    final RemoveDeviceClickListener removeListener;
}
