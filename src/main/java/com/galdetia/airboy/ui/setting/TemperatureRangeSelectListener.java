/*
 * Stores each high and low pair from the range picker under the keys that
 * TemperatureCheckClickListener reads, and shows both values with a suffix character. Their order
 * is not enforced here.
 */
package com.galdetia.airboy.ui.setting;

import com.galdetia.airboy.ui.widgets.ValueChangeCallback;

class TemperatureRangeSelectListener implements ValueChangeCallback {

    final AirConditionRemoteActivity activity;

    TemperatureRangeSelectListener(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void onValueChanged(int high, int low) {
        activity.putInt("airconditionHighTempreture", high);
        activity.putInt("airconditionLowTempreture", low);
        activity.tv_airconditionLowTemp.setText(new StringBuilder().append(low).append("\u2103").toString());
        activity.tv_airconditionHighTemp.setText(new StringBuilder().append(high).append("\u2103").toString());
    }
}
