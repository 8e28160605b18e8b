/*
 * Moves from the environment screen to Wi-Fi step 1, passing on the incoming "intent_data" bundle
 * unchanged. It also registers this activity with the application, as the other connect screens do
 * before moving on.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.view.View;

import com.galdetia.airboy.AirBoyApplication;

class ConnectEnvironmentClickListener implements android.view.View.OnClickListener
	{

	final ConnectEnvironmentActivity activity;

	ConnectEnvironmentClickListener(ConnectEnvironmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		
		this.activity.openActivity(ConnectWifiStep1Activity.class, this.activity.getIntent().getBundleExtra("intent_data"));
		AirBoyApplication.getInstance().addActivity(this.activity);
	}
}
