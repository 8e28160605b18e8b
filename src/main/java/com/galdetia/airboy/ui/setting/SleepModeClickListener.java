/*
 * Toggles sleep mode on the purifier remote, but only while no command is in flight. It flips
 * sleepState, sends a command chosen by whether mac is set, then marks commands busy. Unless the
 * session is discovering, resetRunnable is posted after 600 ms.
 */
package com.galdetia.airboy.ui.setting;

import android.text.TextUtils;

import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.easylinklibrary.util.OperateType;

class SleepModeClickListener implements OnMenuClickListener {
	SleepModeClickListener(JingHuaQiRemoteActivity act) {
		activity = act;
	}

	@Override
	public void onClick() {
		if (JingHuaQiRemoteActivity.commandIdle) {
			// The loading view is shown only while the session is discovering.
			if (activity.remoteSession.discovering)
				activity.showLoading();
			// 0 becomes 2, while 2 or any other value becomes 0.
			activity.sleepState = activity.sleepState == 0 ? 2 : 0;
			// With mac, 0 sends JINGHUAQI_SLEEP and 2 sends JINGHUAQI_DENGLIZI.
			if (TextUtils.isEmpty(activity.mac)) {
				// Without a mac, the new state value itself, 0 or 2, is the CLEAN_MODEL argument.
				activity.remoteSession.send(OperateType.CLEAN_MODEL, activity.sleepState, "睡眠");
			} else {
				if (activity.sleepState == 0) {
					activity.remoteSession.send(OperateType.JINGHUAQI_SLEEP, 0, "睡眠");
				} else {
					activity.remoteSession.send(OperateType.JINGHUAQI_DENGLIZI, 0, "负离子");
				}
			}
			// Set after sending, so later menu clicks are ignored until commandIdle becomes true
			// again.
			JingHuaQiRemoteActivity.commandIdle = false;
			// Unless discovering, resetRunnable is posted after 600 ms.
			if (!activity.remoteSession.discovering)
				activity.handler.postDelayed(activity.resetRunnable, 600L);
		}
	}

	final JingHuaQiRemoteActivity activity;
}
