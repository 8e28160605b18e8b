package com.galdetia.airboy.ui;

import android.view.View;

class GuideClickListener implements View.OnClickListener{
	final GuideActivity activity;
	GuideClickListener(GuideActivity activity){ this.activity = activity;}

	@Override
	public void onClick(View v) {
		// After 200 ms GuideHandler leaves the guide. It ignores the what value 0. A second tap
		// before then queues nothing more.
		if (!activity.handler.hasMessages(0)) {
			activity.handler.sendEmptyMessageDelayed(0, activity.delayMillis);
		}
	}
}
