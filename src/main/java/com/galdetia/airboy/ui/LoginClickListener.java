/*
 * Does the same three steps as HomeLoginClickListener, but for SettingActivity, whose skip-login
 * flag is kept in loginStore rather than userInfo.
 */
package com.galdetia.airboy.ui;

import android.view.View;

// The not-logged-in dialog's confirm button: it opens the login screen.
class LoginClickListener implements View.OnClickListener {

    /**
     * Supplies loginStore, openActivity and loginDialog; the listener keeps no state of its own.
     */
    final SettingActivity activity;

    LoginClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stores the skip-login flag "1" before LoginActivity opens; the dialog is dismissed
        // afterwards.
        activity.loginStore.setSkipLogin("1");
        activity.openActivity(LoginActivity.class);
        activity.loginDialog.dismiss();
    }

}
