/*
 * Shows a JPush diagnostic screen with the device id, app key, package name and version name, plus
 * buttons that initialise, stop or resume push and open settings. A PushMessageReceiver is
 * registered in onCreate and unregistered in onDestroy. The static isForeground flag tracks
 * whether this screen is between onResume and onPause, so other code can read it without an
 * instance.
 */
package com.galdetia.airboy.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.util.JpushUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private Button				initButton;

	/**
	 * 结束服务
	 */
	private Button				stopPushButton;
	/**
	 * 恢复服务
	 */
	private Button				resumePushButton;
	/**
	 * 设置
	 */
	private Button				settingButton;
	private PushMessageReceiver	pushReceiver;
	private EditText			msgView;
	/**
	 * True only between onResume and onPause; it is static, so it reflects the most recent
	 * instance's state.
	 */
	public static boolean		isForeground			= false;
	final Logger				logger					= LoggerProvider.getLogger("MainActivity");

	/**
	 * Listens for the custom action at priority 1000. This registration is paired with the
	 * unregisterReceiver call in onDestroy.
	 */
	private void registerMessageReceiver() {
		pushReceiver = new PushMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(pushReceiver, filter);

	}

	/**
	 * Package-private, so other classes in this package can post text here. The null check covers
	 * calls that arrive before initViews has bound msgView.
	 */
	void showMessage(String msg) {
		if (null != msgView) {
			msgView.setText(msg);
			msgView.setVisibility(android.view.View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerMessageReceiver(); // used for receive msg

	}

	private void initJPush() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_);
		TextView imeiView = (TextView) findViewById(R.id.tv_imei);
		// When the device id is null, the view keeps the text from the layout.
		final String imei = JpushUtil.getDeviceId(getApplicationContext(), "");
		if (imei != null) {
			imeiView.setText("IMEI: " + imei);
		}

		TextView appkeyView = (TextView) findViewById(R.id.tv_appkey);
		String appkey = JpushUtil.getJpushAppKey(getApplicationContext());
		// A null app key is shown as a readable placeholder instead of the text "null".
		if (appkey == null) {
			appkey = "AppKey异常";
		}
		appkeyView.setText("AppKey: " + appkey);

		String packageName = getPackageName();
		TextView packageView = (TextView) findViewById(R.id.tv_package);
		packageView.setText("PackageName: " + packageName);

		TextView versionView = (TextView) findViewById(R.id.tv_version);
		String versionName = JpushUtil.getVersionName(getApplicationContext());
		versionView.setText("Version: " + versionName);

		initButton = (Button) findViewById(R.id.init);
		initButton.setOnClickListener(this);

		stopPushButton = (Button) findViewById(R.id.stopPush);
		stopPushButton.setOnClickListener(this);
		resumePushButton = (Button) findViewById(R.id.resumePush);
		resumePushButton.setOnClickListener(this);
		settingButton = (Button) findViewById(R.id.setting);
		settingButton.setOnClickListener(this);

		msgView = (EditText) findViewById(R.id.msg_rec);

	}

	/**
	 * Routes clicks by view id. Init, stop and resume act on JPush with the application context,
	 * and settings opens SettingActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.init:
			initJPush();
			break;
		case R.id.stopPush:
			JPushInterface.stopPush(getApplicationContext());
			break;
		case R.id.resumePush:
			JPushInterface.resumePush(getApplicationContext());
			break;
		case R.id.setting:
			openActivity(SettingActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, before the base teardown.
		unregisterReceiver(pushReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void initContent() {

	}

	@Override
	public void onResult(int requestId, Object _data) {

	}

}
