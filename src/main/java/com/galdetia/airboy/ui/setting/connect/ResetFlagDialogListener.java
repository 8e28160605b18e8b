/*
 * Dialog button handler that clears the static suppressWifiCheck flag. This lets the Wi-Fi checks
 * in the dialog runnable and the Wi-Fi state receiver run again.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.content.DialogInterface;

class ResetFlagDialogListener implements android.content.DialogInterface.OnClickListener
{

	final ConnectWifiStep2Activity activity;

	ResetFlagDialogListener(ConnectWifiStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ConnectWifiStep2Activity.suppressWifiCheck = false;
	}
		
	}
