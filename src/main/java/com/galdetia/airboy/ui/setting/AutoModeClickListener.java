package com.galdetia.airboy.ui.setting;

import android.text.TextUtils;

import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.easylinklibrary.util.OperateType;

/**
 * Toggles autoMode between 0 and 1. It acts only when no command is in flight and blocks further
 * commands afterwards.
 */
class AutoModeClickListener implements OnMenuClickListener {
	AutoModeClickListener(JingHuaQiRemoteActivity act) {
		activity = act;
	}

	@Override
	public void onClick() {
		if (JingHuaQiRemoteActivity.commandIdle) {
			if (activity.remoteSession.discovering)
				activity.showLoading();
			activity.autoMode = activity.autoMode == 0 ? 1 : 0;
			// Without mac the new value goes out as CLEAN_MODEL. With one, 0 sends
			// JINGHUAQI_AUTO and 1 sends JINGHUAQI_DENGLIZI.
			if (TextUtils.isEmpty(activity.mac)) {
				activity.remoteSession.send(OperateType.CLEAN_MODEL, activity.autoMode, "自动模式");
			} else {
				if (activity.autoMode == 0) {
					activity.remoteSession.send(OperateType.JINGHUAQI_AUTO, 0, "自动模式");
				} else {
					activity.remoteSession.send(OperateType.JINGHUAQI_DENGLIZI, 0, "负离子");
				}
			}
			JingHuaQiRemoteActivity.commandIdle = false;
			// Unless discovering, resetRunnable is posted after 600 ms.
			if (!activity.remoteSession.discovering)
				activity.handler.postDelayed(activity.resetRunnable, 600L);
		}
	}

	final JingHuaQiRemoteActivity activity;
}
