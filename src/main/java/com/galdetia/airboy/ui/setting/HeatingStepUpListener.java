/*
 * Steps the temperature index up by one, shows the matching value, and sends an AIR_HEATING
 * command.
 */
package com.galdetia.airboy.ui.setting;

import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.easylinklibrary.util.OperateType;

class HeatingStepUpListener implements OnMenuClickListener {

    final AirConditionRemoteActivity activity;

    HeatingStepUpListener(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void onClick() {
        activity.wheelView.setSelected(false);
        activity.tem = activity.tem + 1;
        // Clamps at the last entry. With, say, 15 values, index 14 plus one gives 15, which is set
        // back to 14 so the lookup below stays in range.
        if(activity.tem >= AirConditionRemoteActivity.temperatureValues.length) {
            activity.tem = -1 + AirConditionRemoteActivity.temperatureValues.length;
        }
        activity.temperture_Value.setText((new StringBuilder()).append("").append(AirConditionRemoteActivity.temperatureValues[activity.tem]).toString());
        activity.sendMoreInfo(OperateType.AIR_HEATING, 0, false);
    }
}
