/*
 * Runs on the UI thread after the dialog task fires. It shows dialog 2 only when the static
 * suppressWifiCheck flag is clear and the Wi-Fi helper reports no connection.
 */
package com.galdetia.airboy.ui.setting.connect;

class ConnectWifiStep2DialogRunnable implements Runnable
{

	final ConnectWifiStep2DialogTask dialogTask;

	ConnectWifiStep2DialogRunnable(ConnectWifiStep2DialogTask dialogTask) {
		this.dialogTask = dialogTask;
	}

	@Override
	public void run() {
		if (!ConnectWifiStep2Activity.suppressWifiCheck
                && !dialogTask.activity.getWifiHelper().isWifiConnected())
        {
            dialogTask.activity.showDialog(2);
        }
	}
		
	}
