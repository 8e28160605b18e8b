/*
 * Flips the air-conditioner mode between 0 and 1 and saves the current wind and temperature index
 * as a "wind:tem" string. It then updates the mode button, reloads the defaults, and sends an
 * AIR_MODEL command.
 */
package com.galdetia.airboy.ui.setting;

import com.galdetia.airboy.R;
import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.OperateType;

class ModeToggleListener implements OnMenuClickListener {

    final AirConditionRemoteActivity activity;

    ModeToggleListener(AirConditionRemoteActivity airconditionremoteactivity) {
        super();
        activity = airconditionremoteactivity;
    }

    @Override
    public void onClick() {
        activity.wheelView.setSelected(false);
        // Any value other than 1 becomes 1, and 1 becomes 0.
        activity.mode = activity.mode == 1 ? 0 : 1;
        if (activity.mode == 0) {
            // A switch to mode 0 stores the settings with setRemoteAirModelHeat; for example, wind
            // 2 and tem 5 save "2:5". A switch to mode 1 uses setRemoteAirModelCold instead.
            AppPreferences.setRemoteAirModelHeat(activity, new StringBuilder().append(activity.wind).append(":").append(activity.tem).toString());
            activity.modeItem.setLevel(R.drawable.aircondition_mode0);
            activity.modeItem.setLabel("制冷");
        } else if (activity.mode == 1) {
            AppPreferences.setRemoteAirModelCold(activity, new StringBuilder().append(activity.wind).append(":").append(activity.tem).toString());
            activity.modeItem.setLevel(R.drawable.aircondition_mode1);
            activity.modeItem.setLabel("制热");
        }
        activity.initDefaultTempAndMode();
        activity.sendMoreInfo(OperateType.AIR_MODEL, 0, false);
    }
}
