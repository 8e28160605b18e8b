/*
 * Leaves the manual-connect screen for the device manager. On click it requests the device list
 * with the argument "1" and opens DeviceManagerActivity. It then registers this activity with the
 * application and calls finishActivities.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.view.View;

import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.ui.setting.DeviceManagerActivity;

class ConnectByHandClickListener implements android.view.View.OnClickListener
{

	final ConnectByHandActivity activity;

	ConnectByHandClickListener(ConnectByHandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.sdkManager.queryDevicesList("1");
		this.activity
				.openActivity(DeviceManagerActivity.class);
		AirBoyApplication.getInstance().addActivity(this.activity);
		AirBoyApplication.getInstance().finishActivities();
	}
}
