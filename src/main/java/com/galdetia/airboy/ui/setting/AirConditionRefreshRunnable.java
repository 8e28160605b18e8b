/*
 * Raises the activity's static sendPending flag, then calls sendMoreInfo with no operate type,
 * zero and false. Setting the flag first means the call already sees it set.
 */
package com.galdetia.airboy.ui.setting;

class AirConditionRefreshRunnable implements Runnable {

    final AirConditionRemoteActivity activity;

    AirConditionRefreshRunnable(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void run() {
        AirConditionRemoteActivity.sendPending = true;
        activity.sendMoreInfo(null, 0, false);
    }
}
