/*
 * Click handler for Step3's more-than-one-device dialog. It dismisses the dialog and then finishes
 * Step3, so no device is bound.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.view.View;

class Step3DialogClickListener implements android.view.View.OnClickListener
{

	final ConnectWifiStep3Activity activity;

	Step3DialogClickListener(ConnectWifiStep3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.moreDevicesDialog.dismiss();
		activity.finish();
	}
}
