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
        AirConditionRemoteActivity airconditionremoteactivity = activity;
        airconditionremoteactivity.temperature = airconditionremoteactivity.temperature - 1;
        // Clamps at index 0 so temperatureValues is never indexed with -1; pressing at 0 still
        // resends.
        if (activity.temperature < 0) {
            activity.temperature = 0;
        }
        activity.temperatureView.setText((new StringBuilder()).append("").append(AirConditionRemoteActivity.temperatureValues[activity.temperature]).toString());
        activity.sendCommand(OperateType.AIR_COOLING, 0, false);
    }
}
