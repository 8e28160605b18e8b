/*
 * Moves from Wi-Fi step 1 to step 2, passing on the same "intent_data" bundle it received so those
 * extras go with the flow. It also registers this activity with the application.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.view.View;

import com.galdetia.airboy.AirBoyApplication;

class ConnectWifiStep1ClickListener implements android.view.View.OnClickListener
{

	final ConnectWifiStep1Activity activity;

	ConnectWifiStep1ClickListener(ConnectWifiStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.openActivity(ConnectWifiStep2Activity.class, this.activity.getIntent().getBundleExtra("intent_data"));
		AirBoyApplication.getInstance().addActivity(this.activity);
	}
		
	}
