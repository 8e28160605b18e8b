/*
 * Sends the ready screen on to the manual-connect screen with no extras, and registers this
 * activity with the application before leaving.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.view.View;

import com.galdetia.airboy.AirBoyApplication;

class ConnectReadyClickListener implements android.view.View.OnClickListener
{

	final ConnectReadyActivity activity;

	ConnectReadyClickListener(ConnectReadyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.openActivity(ConnectByHandActivity.class);
		AirBoyApplication.getInstance().addActivity(this.activity);
	}
		
	}
