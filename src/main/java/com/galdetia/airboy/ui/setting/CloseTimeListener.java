/*
 * Handles the time chosen in a time-picker dialog. It stores the hour and minute on the activity
 * under two keys, then shows them zero-padded as HH:mm in the activity's close-time text view.
 */
package com.galdetia.airboy.ui.setting;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class CloseTimeListener implements TimePickerDialog.OnTimeSetListener {

    final DeviceRemoteActivity activity;

    CloseTimeListener(DeviceRemoteActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // 保存设置
        activity.putInt("jiashiqiCloseTimeHour", hourOfDay);
        activity.putInt("jiashiqiCloseTimeMinute", minute);
        // Each part is padded to two digits, so hour 7 and minute 5 become "07" and "05" and the
        // label reads "07:05"; values of 10 and above are used as they are.
        String h = "", m = "";
        if (hourOfDay < 10) {
            h = "0" + hourOfDay;
        } else {
            h = hourOfDay + "";
        }

        if (minute < 10) {
            m = "0" + minute;
        } else {
            m = minute + "";
        }
        activity.tv_DeviceCloseTime.setText(h + ":" + m);
    }

}
