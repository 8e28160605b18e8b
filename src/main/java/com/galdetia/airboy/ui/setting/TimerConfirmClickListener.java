/*
 * Confirms the timer picker. It closes the dialog, saves 0 as the set hour through HourAlarmUtil
 * and starts the hourly timer on the activity's timerHandler. It then sends CLEAN_TIMMER with the
 * picked minutes and marks commands busy.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

import com.galdetia.airboy.ui.widgets.TimerPickerDialog;
import com.galdetia.easylinklibrary.util.HourAlarmUtil;
import com.galdetia.easylinklibrary.util.OperateType;

class TimerConfirmClickListener implements View.OnClickListener {
	TimerConfirmClickListener(JingHuaQiTimerListener own, TimerPickerDialog dia) {
		owner = own;
		dialog = dia;
	}

	@Override
	public void onClick(View v) {
		owner.activity.logger.infoIfDebug("onClick-------------------------");
		dialog.dismiss();
		HourAlarmUtil.saveSetHour(owner.activity, 0);
		HourAlarmUtil.startHourlyTimer(owner.activity.timerHandler);
		// The loading view is shown only while the session is discovering.
		if (owner.activity.remoteSession.discovering)
			owner.activity.showLoading();
		// timerMinutes holds the value from TimerPickCallback, or 0 if nothing was picked, since
		// the timer listener resets it when the dialog opens.
		owner.activity.remoteSession.send(OperateType.CLEAN_TIMMER, owner.activity.timerMinutes, "定时");
		// Blocks other menu commands. Unless discovering no loading is shown, and resetRunnable is
		// posted after 600 ms instead.
		JingHuaQiRemoteActivity.commandIdle = false;
		if (!owner.activity.remoteSession.discovering)
			owner.activity.handler.postDelayed(owner.activity.resetRunnable, 600L);
	}

	/**
	 * Gives access to the activity through the timer menu listener that built this dialog.
	 */
	final JingHuaQiTimerListener owner;
	private final TimerPickerDialog dialog;
}
