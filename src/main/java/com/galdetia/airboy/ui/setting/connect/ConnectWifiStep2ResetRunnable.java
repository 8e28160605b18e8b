/*
 * Posted to the UI thread by the countdown task once time runs out. It hides the progress views
 * and shows the failure layout. It relabels the button as a retry and enables it again, then ends
 * the waiting state.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.view.View;

class ConnectWifiStep2ResetRunnable implements Runnable
{

	final ConnectWifiStep2CountdownTask countdownTask;

	ConnectWifiStep2ResetRunnable(ConnectWifiStep2CountdownTask countdownTask) {
		this.countdownTask = countdownTask;
	}

	@Override
	public void run() {
		countdownTask.startListener.activity.progressText.setVisibility(View.INVISIBLE);
        countdownTask.startListener.activity.loadingBar.setVisibility(View.INVISIBLE);
        countdownTask.startListener.activity.failedLayout.setVisibility(View.VISIBLE);
        countdownTask.startListener.activity.nextButton.setText("重试");
        countdownTask.startListener.activity.nextButton.setEnabled(true);
        countdownTask.startListener.activity.cancelWaiting();

        // Cancelling the task stops further ticks, so the count does not keep falling below -1.
        countdownTask.cancel();
		
	}
		
	}
