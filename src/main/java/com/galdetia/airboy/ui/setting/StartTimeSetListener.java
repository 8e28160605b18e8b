/*
 * Saves the chosen air-conditioner start time and shows it as HH:MM. The raw hour and minute are
 * stored under two int keys before formatting, so the stored values are unpadded numbers.
 */
package com.galdetia.airboy.ui.setting;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final AirConditionRemoteActivity activity;

    StartTimeSetListener(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        String sHour = "";
        String sMinute = "";
        activity.putInt("airconditionStartTimeHour", hour);
        activity.putInt("airconditionStartTimeMinute", minute);
        // Values below 10 get a leading zero. For example, 6 and 30 become "06:30", while 18 and 5
        // become "18:05".
        if (hour < 10) {
            sHour = (new StringBuilder()).append("0").append(hour).toString();
        } else {
            sHour = (new StringBuilder()).append(hour).append("").toString();
        }
        if (minute < 10) {
            sMinute = (new StringBuilder()).append("0").append(minute).toString();
        } else {
            sMinute = (new StringBuilder()).append(minute).append("").toString();
        }
        activity.tv_airconditionStartTime.setText((new StringBuilder()).append(sHour).append(":").append(sMinute).toString());
    }
}
