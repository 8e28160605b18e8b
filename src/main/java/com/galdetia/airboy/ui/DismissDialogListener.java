/*
 * Dialog button handler that dismisses whichever dialog reported the click, whatever button was
 * pressed.
 */
package com.galdetia.airboy.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    DismissDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
