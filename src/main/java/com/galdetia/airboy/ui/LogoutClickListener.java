package com.galdetia.airboy.ui;

import android.view.View;

// 退出逻辑
class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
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
