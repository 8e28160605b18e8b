/*
 * Sets the shared commandIdle flag back to true and hides the activity's loading indicator, so new
 * commands can be sent.
 */
package com.galdetia.airboy.ui.setting;

class StateResetTask implements Runnable {

    final JingHuaQiRemoteActivity activity;

    StateResetTask(JingHuaQiRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JingHuaQiRemoteActivity.commandIdle = true;
        activity.hideLoading();
    }
}
