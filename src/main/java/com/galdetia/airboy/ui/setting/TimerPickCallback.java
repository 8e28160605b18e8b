/*
 * Records a picker selection: stores the value as the activity's timer minutes and sets the static
 * timerPicked flag.
 */
package com.galdetia.airboy.ui.setting;

import com.galdetia.airboy.ui.widgets.OnValueSelectedListener;

class TimerPickCallback implements OnValueSelectedListener {
	TimerPickCallback(JingHuaQiTimerListener own) {
		owner = own;
	}

	@Override
	public void onValueSelected(int value) {
		JingHuaQiRemoteActivity.timerPicked = true;
		owner.activity.timerMinutes = value;
	}

	final JingHuaQiTimerListener owner;
}
