package com.galdetia.airboy.ui;

import android.view.View;

/**
 * Closes the not-logged-in dialog and leaves login state untouched.
 */
class CancelDialogListener implements View.OnClickListener {
    final SettingActivity activity;

    CancelDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginDialog.dismiss();
    }
}
