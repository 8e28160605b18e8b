/*
 * Handles the splash login timeout: a message with what 30 opens LoginActivity with
 * isNotResponseIn=true in the "intent_data" bundle and finishes the splash, and other messages are
 * ignored.
 */
package com.galdetia.airboy.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SplashTimeoutHandler extends Handler {

    final SplashActivity activity;

    SplashTimeoutHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 30) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNotResponseIn", true);
            activity.openActivity(LoginActivity.class, bundle);
            activity.uiManager.finishActivity(activity);
        }
    }

}
