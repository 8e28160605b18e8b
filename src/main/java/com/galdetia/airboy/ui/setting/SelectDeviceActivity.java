/*
 * Lets the user pick a device type. Each of the two rows opens ConnectEnvironmentActivity with a
 * device_name extra naming a fixed model string. Clicks on any other view do nothing.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.setting.connect.ConnectEnvironmentActivity;

/**
 * <p>
 * ClassName SelectDeviceActivity
 * </p>
 * <p>
 * Desc 选择设备类型
 * </p>
 *
 */
public class SelectDeviceActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.setting_select_device);

		// Only these two rows get this activity as their click listener.
		findViewById(R.id.select_device_ll_dstjinghuaqi).setOnClickListener(this);
		findViewById(R.id.select_device_ll_zhuji).setOnClickListener(this);
	}

	@Override
	public void onResult(int tag, Object obj) {

	}

	@Override
	public void initContent() {
	}

	@Override
	public void onClick(View v) {
		// Created before the switch and passed only when a known row was tapped.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.select_device_ll_zhuji:
			bundle.putString("device_name", "AD300F1-01");
			openActivity(ConnectEnvironmentActivity.class, bundle);
			break;

		case R.id.select_device_ll_dstjinghuaqi:
			bundle.putString("device_name", "AC180S1-01");
			openActivity(ConnectEnvironmentActivity.class, bundle);
			break;

		default:
			break;
		}
	}
}
