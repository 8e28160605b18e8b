/*
 * Steps the temperature index down by one, shows the matching value from temperatureValues, and
 * sends an AIR_COOLING command.
 */
package com.galdetia.airboy.ui.setting;

import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.easylinklibrary.util.OperateType;

class CoolingStepDownListener implements OnMenuClickListener {

    final AirConditionRemoteActivity activity;

    CoolingStepDownListener(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void onClick() {
        activity.wheelView.setSelected(false);
        activity.tem = activity.tem - 1;
        // Clamps at the first entry: from index 0 the decrement gives -1, which is reset to 0 so
        // the array lookup below stays in range.
        if (activity.tem < 0) {
            activity.tem = 0;
        }
        activity.temperture_Value.setText((new StringBuilder()).append("").append(AirConditionRemoteActivity.temperatureValues[activity.tem]).toString());
        activity.sendMoreInfo(OperateType.AIR_COOLING, 0, false);
    }
}
