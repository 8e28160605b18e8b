/*
 * Final screen of the Wi-Fi connect flow, where a found device is bound under a name the user
 * gives. It reads the MAC replies from the "deList" extra and offers to leave when more than one
 * was found. The complete button sends changeDeviceInfo with the first MAC, the name and the
 * stored address, latitude, longitude and city. Replies arrive through onResult while the activity
 * is registered with CoreService, from onResume until onDestroy. Code 13 answers the change
 * request and code 15 carries the device list.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.setting.DeviceManagerActivity;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.airboy.ui.widgets.CommonTopMenu;
import com.galdetia.airboy.ui.widgets.MenuDialog;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.model.ChangeDevicesInfonBase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.model.MacAddress;
import com.galdetia.easylinklibrary.service.UDPService;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class ConnectWifiStep3Activity extends BaseActivity implements OnClickListener {
	private Button completeButton;
	private EditText nameEditText;
	MenuDialog moreDevicesDialog;
    Logger logger = LoggerProvider.getLogger("ConnectWifiStep3Activity");

	ArrayList<MacAddress> macList = new ArrayList<MacAddress>();
	/**
	 * Counts code-13 replies that carry a result; it is what limits the retries below.
	 */
	private int sendCount = 0;
	private Handler messageHandler = new Step3MessageHandler(this);
	private void bindClickListeners() {
		completeButton.setOnClickListener(this);
		nameEditText.setOnClickListener(this);

	}


	@Override
	public void initContent() {

	}

	@Override
	public void onResult(int responseCode, Object result) {
		switch (responseCode) {
		case 13:
			if (result != null) {
				// For example, the first failed reply makes this 1 and resends, and the second
				// makes it 2 and resends. The third makes it 3 and shows the server's message, so
				// there are three sends in all.
				sendCount += 1;

				ChangeDevicesInfonBase info = (ChangeDevicesInfonBase) result;
				// A "200" code means success. The device list is refreshed and the manager screen
				// opens. This activity is then registered and finishActivities is called, as in
				// the manual-connect path.
				if (info.getCode().equals("200")) {
					sdkManager.queryDevicesList("1");
					openActivity(DeviceManagerActivity.class);
					hideLoading();
					AirBoyApplication.getInstance().addActivity(this);
					AirBoyApplication.getInstance().finishActivities();
				} else if (sendCount <= 2) {
					// 失败时重试，最多发送两次
					sdkManager.changeDeviceInfo("", macList.get(0).getMacAddress(),
							nameEditText.getText().toString().trim(), "",
							getString2("key_address", ""),
							getString2("key_lat", ""),
							getString2("key_lng", ""),
							getString2("key_city", ""));
				} else {
					hideLoading();
					Toast.makeText(this, info.getMsg(), Toast.LENGTH_LONG)
							.show();
				}
			}
			break;

		case 15:
			if (result == null) {
				logger.debugIfDebug("_data is null");
				ToastUtil.showToast(getBaseContext(),
						getResources()
								.getString(R.string.server_exception), true);
			} else {

				// The server list is stored for the logged-in user. UDPService is then started, but
				// only when it is not already running.
				DevicesListBase infoBase = (DevicesListBase) result;
				List<DevicesEntity> de = infoBase.getResult();
				AirQuaDatabase.getInstance(this).syncDevices(de,
						loginStore.getUsername());
				if (!ServiceUtils.isServiceRunning(this,
						UDPService.class.getName()))
					startService(new Intent(this, UDPService.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews(Bundle paramBundle) {
		setContentView(R.layout.setting_connect_wifi_step3);

		StringBuilder sb = new StringBuilder();
		// Replaces the empty default list. The extra may be absent, hence the null check below.
		macList = getIntent().getParcelableArrayListExtra("deList");

		if (null != macList) {
			for (MacAddress mac : macList) {
				sb.append("ip:" + mac.getIp() + "-macAddress:"
						+ mac.getMacAddress() + "-macPort:" + mac.getPort()
						+ "-----\n");
			}
			logger.debugIfDebug("sb.toString: " + sb.toString());
			// More than one reply brings up a dialog whose click closes this screen instead of
			// binding a device.
			if (1 < macList.size()) {
				String[] items = { "\n",
						getResources()
								.getString(R.string.connect_wifi_more_than_one_device),
						"" };

				moreDevicesDialog = new MenuDialog(context, items, null,
						new Step3DialogClickListener(this), null);
				moreDevicesDialog.show();
			}
		}

		completeButton = (Button) findViewById(R.id.connect_wifi3_btn_complete);
		nameEditText = (EditText) findViewById(R.id.connect_wifi3_et_give_name);
		topMenu = (CommonTopMenu) findViewById(R.id.common_top_menu);

		Bundle info = this.getIntent().getBundleExtra("intent_data");
		String deviceName = info.getString("device_name");
		// This exact device name selects one hint and title pair. Any other name, null included,
		// gets the other pair.
		if (TextUtils.equals(deviceName, "AD300F1-01")) {
			nameEditText.setHint(R.string.dst_main);
			topMenu.setTitle(getResources().getString(
					R.string.title_add_dst_jianceyi));
		} else {
			nameEditText.setHint(R.string.dst_jinghuaqi);
			topMenu.setTitle(getResources().getString(
					R.string.title_add_dst_jinghuaqi));
		}

		// Listeners are bound last, because the views are only looked up just above.
		bindClickListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.connect_wifi3_btn_complete:
			// 添加设备
			if (macList.size() > 0) {
				showLoading();
				sdkManager.changeDeviceInfo("", macList.get(0).getMacAddress(), nameEditText
						.getText().toString().trim(), "",
						getString2("key_address", ""),
						getString2("key_lat", ""),
						getString2("key_lng", ""),
						getString2("key_city", ""));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registration happens in onResume, so results stop arriving only when the activity is
		// destroyed, not when it is paused.
		CoreService.getInstance(this).removeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CoreService.getInstance(this).addListener(this);
	}


}
