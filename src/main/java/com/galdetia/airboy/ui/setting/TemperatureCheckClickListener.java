/*
 * Checks the stored temperature range before letting the number picker dialog close.
 */
package com.galdetia.airboy.ui.setting;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class TemperatureCheckClickListener implements View.OnClickListener {

    final AirConditionRemoteActivity activity;

    TemperatureCheckClickListener(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void onClick(View view) {
        int highTemp = activity.getInt("airconditionHighTempreture");
        int lowTemp = activity.getInt("airconditionLowTempreture");
        // The high value must be strictly greater. A pair of 26 and 26 fails just as 24 and 26
        // does: a centered short toast is shown and the picker stays open.
        if(highTemp <= lowTemp) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), "\u6700\u9AD8\u6E29\u5EA6\u5E94\u8BE5\u5927\u4E8E\u6700\u4F4E\u6E29\u5EA6", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.mNumberPickerDialog.dismiss();
        }
    }
}
