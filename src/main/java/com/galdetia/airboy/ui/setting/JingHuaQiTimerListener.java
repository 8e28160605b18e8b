package com.galdetia.airboy.ui.setting;

import android.text.TextUtils;

import com.galdetia.airboy.R;
import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.airboy.ui.widgets.TimerPickerDialog;
import com.galdetia.easylinklibrary.util.OperateType;

/**
 * Timer menu action. It does nothing while a command is in flight. Without mac it opens a
 * picker; with one it sends JINGHUAQI_TIME with 0.
 */
class JingHuaQiTimerListener implements OnMenuClickListener {
	JingHuaQiTimerListener(JingHuaQiRemoteActivity act) {
		activity = act;
	}

	@Override
	public void onClick() {
		if (JingHuaQiRemoteActivity.commandIdle) {
			if (TextUtils.isEmpty(activity.mac)) {
				// The flag is cleared here and set by TimerPickCallback once a value is picked.
				// Until then timerMinutes is 0, and 0 is what the confirm button sends.
				JingHuaQiRemoteActivity.timerPicked = false;
				TimerPickerDialog timePickDialog = new TimerPickerDialog(activity);
				timePickDialog.setListener(new TimerPickCallback(this));
				if (!JingHuaQiRemoteActivity.timerPicked)
					activity.timerMinutes = 0;
				timePickDialog.findViewById(R.id.common_numberpicker_btn_yes).setOnClickListener(new TimerConfirmClickListener(this, timePickDialog));
				timePickDialog.show();
			} else {
				activity.remoteSession.send(OperateType.JINGHUAQI_TIME, 0, "定时");
			}
		}
	}

	final JingHuaQiRemoteActivity activity;
}
