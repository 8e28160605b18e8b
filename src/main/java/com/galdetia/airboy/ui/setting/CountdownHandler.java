/*
 * Counts a minute timer down by one each time any message arrives. It saves the new value through
 * HourAlarmUtil and updates the activity's timer label, hiding the label and icon once the count
 * reaches zero.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galdetia.easylinklibrary.util.HourAlarmUtil;

class CountdownHandler extends Handler {

    final JingHuaQiRemoteActivity activity;

    CountdownHandler(JingHuaQiRemoteActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // At zero or below nothing happens, so messages arriving after the countdown ends change
        // nothing.
        if (activity.timerMinutes > 0) {
            activity.timerMinutes--;
            HourAlarmUtil.saveSetHour(activity, activity.timerMinutes);
            if (activity.timerText != null) {
                if (activity.timerMinutes == 0) {
                    activity.timerText.setVisibility(View.GONE);
                    activity.timerIcon.setVisibility(View.GONE);
                } else {
                    activity.timerText.setText(activity.timerMinutes + "");
                }
            }
        }
    }
}
