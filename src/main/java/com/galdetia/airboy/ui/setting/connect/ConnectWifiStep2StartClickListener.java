/*
 * Starts or restarts the Wi-Fi step 2 search on click. It makes a new Timer, sets the firstRun
 * flag and switches the UI to progress. It then sets a countdown of 60, schedules a one-second
 * countdown task and calls startSession.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.view.View;

import java.util.Timer;

class ConnectWifiStep2StartClickListener implements android.view.View.OnClickListener
{

	final ConnectWifiStep2Activity activity;

	ConnectWifiStep2StartClickListener(ConnectWifiStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
	    try {
	        this.activity.retryTimer = new Timer();
	        this.activity.firstRun = true;
	        activity.nextButton.setEnabled(false);
	        activity.progressText.setVisibility(View.VISIBLE);
	        activity.loadingBar.setVisibility(View.VISIBLE);
	        activity.failedLayout.setVisibility(View.INVISIBLE);
	        // Set before scheduling, because the task first runs with zero delay and lowers this
	        // value on that run.
	        this.activity.countdown = 60;

	        // 每秒倒计时一次
	        activity.retryTimer
	                .schedule(new ConnectWifiStep2CountdownTask(this), 0L, 1000L);
	        
	        this.activity.startSession();
	    } catch (Exception e) {
	    }
	}
		
	}
