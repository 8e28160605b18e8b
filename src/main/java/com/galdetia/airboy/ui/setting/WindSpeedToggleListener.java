/*
 * Advances the wind speed one step, wrapping to 0 at the end of windNames. It then updates the
 * wind button label and sends an AIR_WIND command.
 */
package com.galdetia.airboy.ui.setting;

import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.easylinklibrary.util.OperateType;

class WindSpeedToggleListener implements OnMenuClickListener {

    final AirConditionRemoteActivity activity;

    WindSpeedToggleListener(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void onClick() {
        activity.wind = activity.wind + 1;
        activity.wheelView.setSelected(false);
        // With three names, wind 2 becomes 3 and wraps to 0. Labels are set only for 0 to 2, so
        // any further index keeps the previous label.
        if (activity.wind >= AirConditionRemoteActivity.windNames.length) {
            activity.wind = 0;
        }
        if (activity.wind == 0) {
            activity.windItem.setLabel("小");
        } else if (activity.wind == 1) {
            activity.windItem.setLabel("中");
        } else if (activity.wind == 2) {
            activity.windItem.setLabel("大");
        }
        activity.sendMoreInfo(OperateType.AIR_WIND, 0, false);
    }
}
