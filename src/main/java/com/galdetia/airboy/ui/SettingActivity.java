/*
 * Builds the settings screen and routes each row's click through onClick by view id. Room, device
 * and message rows open only when the stored login is valid, and failing that shows a login
 * prompt. initViews sets up the views, shows or hides logout from the stored login status and
 * starts an app version check. Its result comes back to onResult as type 40, which saves the apk
 * url and md5 and shows either the update badge or the version text. The update row then reads the
 * badge's visibility and selected state to choose between an in-progress toast, the confirm dialog
 * and an up-to-date toast.
 */
package com.galdetia.airboy.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.R;
import com.galdetia.airboy.server.Listener;
import com.galdetia.airboy.server.PushServer;
import com.galdetia.airboy.ui.setting.AccountMangageActivity;
import com.galdetia.airboy.ui.setting.DeviceManagerActivity;
import com.galdetia.airboy.ui.setting.FeedBackActivity;
import com.galdetia.airboy.ui.setting.MessageCenterActivity;
import com.galdetia.airboy.ui.setting.RoomManagerActivity;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.easylinklibrary.model.CheckVersion;
import com.galdetia.easylinklibrary.model.CheckVersionBase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.JpushUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener, Listener {
	private RelativeLayout modifyPasswordItem;
	private LinearLayout smartContainer;
	private ImageView smartButton;
	private ImageView smartMoreButton;
	private ImageView shakeButton;
	private LinearLayout accountManagerItem;
	private RelativeLayout roomManagerItem;
	private RelativeLayout deviceManagerItem;
	/**
	 * Toggled by the smart more button; true while the device container is shown.
	 */
	private boolean smartExpanded = false;
	/**
	 * Set once in initViews from the stored status; only the modify password row reads it, while
	 * the other gated rows recheck the store on every click.
	 */
	private boolean loggedIn = false;

	private RelativeLayout infoCenterItem;
	private RelativeLayout updateItem;
	private RelativeLayout aboutUsItem;
	private RelativeLayout feedBackItem;
	/**
	 * Visible means a newer version was reported; selected makes the update row show the
	 * in-progress toast instead of the dialog, and onMessage clears it.
	 */
	ImageView updateIndicator;
	private TextView versionText;
	private TextView updateMessageText;
	private Button logoutButton;

	private Logger logger = LoggerProvider.getLogger("SettingFragment");

	/**
	 * Most recent login prompt, kept so onDestroy can dismiss it if still showing.
	 */
	MessageDialog loginDialog;

	/**
	 * Filled from a type 40 result with a non-null body; stays empty until then.
	 */
	String apkUrl = "";
	String apkMd5 = "";


	@Override
	public void initContent() {
	}

	@Override
	public void onResult(int msgType, Object _data) {

		// Only type 40, the version check result, is handled; other types are ignored.
		switch (msgType) {

			case 40:

				CheckVersionBase result = (CheckVersionBase)_data;

				// A null result repeats the check with false as the last argument, unlike the true
				// used in initViews; a non-null result with a null body does nothing.
				if(result != null){
					if(result.getResult() != null){
						CheckVersion dataResult = result.getResult();
						logger.infoIfDebug("版本信息 appcode:"+dataResult.getApk_code()+"--apkDesc:"+dataResult.getApk_desc()+"--apk_md5Code:"
								+dataResult.getApk_md5_code()+"--apkSize:"+dataResult.getApk_size()+"--apk_url:"+dataResult.getApk_url()
								+"--apk_version:"+dataResult.getApk_ver());

						apkUrl = dataResult.getApk_url();
						apkMd5 = dataResult.getApk_md5_code();

						String version = dataResult.getApk_ver();

						// Badge and version text are shown one at a time: a newer version shows
						// the badge and hides the version text, otherwise the reverse.
						if(CommonUtils.hasNewVersion(this, version)){
							updateIndicator.setVisibility(View.VISIBLE);
							versionText.setVisibility(View.GONE);
						}else{
							updateIndicator.setVisibility(View.GONE);
							versionText.setVisibility(View.VISIBLE);
						}
					}
				}else{
					sdkManager.checkAppVersion("AirBoy2D", JpushUtil.getVersionName(this), false);
				}

				break;

		}
	}

	/**
	 * Asks to confirm the update; 否 goes to DismissDialogListener and 是 to UpdateConfirmListener,
	 * both bound to this activity.
	 */
	private void showUpdateDialog(){
		new AlertDialog.Builder(this).setTitle("客户端版本更新").setMessage("有新的版本可更新，您确定要更新到最新版本么？")
				.setNegativeButton("否", new DismissDialogListener(this))
				.setPositiveButton("是", new UpdateConfirmListener(this)).create().show();
	}


	/**
	 * With more than one device the more button replaces the single button; with exactly one, the
	 * single button shows and carries that device as its tag; an empty list changes neither
	 * button.
	 */
	private void showSmartDevices(List<DevicesEntity> smartDevices) {
		if (smartDevices.size() > 1) {
			smartMoreButton.setVisibility(View.VISIBLE);
			smartButton.setVisibility(View.GONE);
		} else if (smartDevices.size() == 1) {
			smartMoreButton.setVisibility(View.GONE);
			smartButton.setVisibility(View.VISIBLE);
			smartButton.setTag(smartDevices.get(0));
			smartButton.setOnClickListener(new DeviceClickListener(this));
		}

		// Every device, even a lone one, also gets a row in smartContainer with its name and a
		// click listener carrying the device as tag.
		for (int i = 0; i < smartDevices.size(); i++) {
			DevicesEntity device = smartDevices.get(i);
			View deviceLayout;
			LayoutInflater inflater = LayoutInflater.from(this);
			deviceLayout = inflater.inflate(R.layout.setting_item_model_smart_container_item, null);
			ImageView imageView = (ImageView) deviceLayout.findViewById(R.id.setting_container_item_im_smart_btn);
			TextView txtTitle = (TextView) deviceLayout.findViewById(R.id.setting_container_item_tv_title);
			txtTitle.setText(device.getDevicename());
			// Even indexes start selected: with three devices, rows 0 and 2 are selected and row 1
			// is not.
			if (i % 2 == 0) {
				imageView.setSelected(true);
			}

			imageView.setTag(device);
			imageView.setOnClickListener(new DeviceClickListener(this));
			// Rows are appended without clearing the container, so a second call adds duplicate
			// rows.
			smartContainer.addView(deviceLayout);
		}
	}


	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.setting_fragment);

		modifyPasswordItem = (RelativeLayout) findViewById(R.id.setting_layout_account_hidden_modify_password);
		smartContainer = (LinearLayout) findViewById(R.id.setting_item_model_smart_container);

		modifyPasswordItem.setOnClickListener(this);

		smartButton = (ImageView) findViewById(R.id.setting_item_im_smart_btn);
		smartMoreButton = (ImageView) findViewById(R.id.setting_item_im_model_smart_more);
		smartMoreButton.setOnClickListener(this);
		// Hidden at start to match smartExpanded being false.
		smartContainer.setVisibility(View.GONE);

		// A single empty DevicesEntity is passed, so the one-device branch runs and the single
		// button is tagged with that entity.
		DevicesEntity device = new DevicesEntity();
		List<DevicesEntity> smartDevices = new ArrayList<DevicesEntity>();
		smartDevices.add(device);

		showSmartDevices(smartDevices);

		shakeButton = (ImageView) findViewById(R.id.setting_item_im_shake_btn);
		// The shake button's selected state mirrors AirBoyApplication.shakeOn, which the
		// click handler toggles and persists.
		shakeButton.setSelected(AirBoyApplication.shakeOn);
		shakeButton.setOnClickListener(this);

		accountManagerItem = (LinearLayout) findViewById(R.id.setting_item_account_manager);

		roomManagerItem = (RelativeLayout) findViewById(R.id.setting_item_room_manager);
		roomManagerItem.setOnClickListener(this);
		deviceManagerItem = (RelativeLayout) findViewById(R.id.setting_item_device_manager);
		deviceManagerItem.setOnClickListener(this);
		infoCenterItem = (RelativeLayout) findViewById(R.id.setting_item_info_center);
		infoCenterItem.setOnClickListener(this);
		updateItem = (RelativeLayout) findViewById(R.id.setting_item_update);
		updateItem.setOnClickListener(this);
		aboutUsItem = (RelativeLayout) findViewById(R.id.setting_item_about_us);
		aboutUsItem.setOnClickListener(this);
		feedBackItem = (RelativeLayout) findViewById(R.id.setting_item_feed_back);
		feedBackItem.setOnClickListener(this);
		updateIndicator = (ImageView) findViewById(R.id.setting_item_im_update);
		updateIndicator.setSelected(false);
		versionText = (TextView) findViewById(R.id.setting_item_tv_verson);

		// Shows V followed by the version name, for example V1.2 for version name 1.2.
		versionText.setText("V" + JpushUtil.getVersionName(this));
		updateMessageText = (TextView) findViewById(R.id.setting_tv_update_message);

		logoutButton = (Button) findViewById(R.id.setting_btn_logout);
		logoutButton.setOnClickListener(this);

		// Only the exact status "1" counts as logged in; any other value, including null, hides
		// the logout button.
		if (TextUtils.equals("1", loginStore.getLoginStatus())) {
			loggedIn = true;
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			loggedIn = false;
			logoutButton.setVisibility(View.GONE);
		}

		// The response is handled in onResult under type 40.
		sdkManager.checkAppVersion("AirBoy2D", JpushUtil.getVersionName(this), true);
	}


	@Override
	public void onMessage(String errorMessage) {
		// Returns early when the views are not built yet; otherwise it toasts the message and
		// clears the badge's selected state, so the update row offers the dialog again.
		if(updateIndicator == null) return;

		ToastUtil.showToast(this,errorMessage, true);
		updateIndicator.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_layout_account_hidden_modify_password:
				// Uses the flag captured in initViews rather than rereading the store.
				if (loggedIn) {
					openActivity(AccountMangageActivity.class);
				} else {
					logger.errorIfDebug("You haven't login, please go to login");
					showLoginDialog();
				}

				break;
			case R.id.setting_item_im_shake_btn:

				// Flips the global flag, persists it, then reflects it on the button so all three
				// agree.
				AirBoyApplication.shakeOn = !AirBoyApplication.shakeOn ? true
						: false;
				AppPreferences.setShakeOn(getApplicationContext(), AirBoyApplication.shakeOn);
				v.setSelected(AirBoyApplication.shakeOn);
				break;
			case R.id.setting_item_room_manager:
				// Room, device and message rows all require a phone-number username, a non-empty
				// password and status "1"; failing any one of these shows the login prompt.
				if (CommonUtils.isPhoneNumber(loginStore.getUsername())
						&& !CommonUtils.isEmpty(loginStore.getPassword())
						&& TextUtils.equals("1", loginStore.getLoginStatus())) {
					openActivity(RoomManagerActivity.class);
				} else {
					logger.errorIfDebug("You haven't login, can't enter into RoomManager, please go to login.");
					showLoginDialog();
				}

				break;
			case R.id.setting_item_device_manager:

				if (CommonUtils.isPhoneNumber(loginStore.getUsername())
						&& !CommonUtils.isEmpty(loginStore.getPassword())
						&& TextUtils.equals("1", loginStore.getLoginStatus())) {
					openActivity(DeviceManagerActivity.class);

				} else {
					logger.errorIfDebug("You haven't login, can't enter into DeviceManager, please go to login.");
					showLoginDialog();
				}

				break;
			case R.id.setting_item_im_model_smart_more:
				// Each tap flips the expanded state, marks the button selected to match, and shows
				// or hides the container.
				smartExpanded = smartExpanded ? false : true;
				v.setSelected(smartExpanded);
				if (smartExpanded) {
					smartContainer.setVisibility(View.VISIBLE);
				} else {
					smartContainer.setVisibility(View.GONE);
				}

				break;

			case R.id.setting_item_info_center:
				if (CommonUtils.isPhoneNumber(loginStore.getUsername())
						&& !CommonUtils.isEmpty(loginStore.getPassword())
						&& TextUtils.equals("1", loginStore.getLoginStatus())) {
					openActivity(MessageCenterActivity.class);
				} else {
					logger.errorIfDebug("You haven't login, can't enter into MessageCenter, please go to login.");
					showLoginDialog();
				}

				break;
			case R.id.setting_item_update:

				// Badge hidden gives the up-to-date toast; badge visible and selected gives the
				// in-progress toast; badge visible and not selected opens the confirm dialog.
				if (updateIndicator.getVisibility() == View.VISIBLE) {
					if (updateIndicator.isSelected()) {
						ToastUtil.showToast(this,"版本正在更新中....", true);
					} else {
						showUpdateDialog();
					}
				} else {
					ToastUtil.showToast(this,"当前版本为最新版本", true);
				}

				break;
			case R.id.setting_item_about_us:
				openActivity(AboutActivity.class);
				break;
			case R.id.setting_item_feed_back:
				startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
				break;
			case R.id.setting_btn_logout:
				// Clears stored login and push alias and tags, stops PushServer and finishes every
				// activity before opening the login screen, so only the login screen remains.
				loginStore.clear();
				JPushInterface.setAliasAndTags(getApplicationContext(), null, null, null);
				stopService(new Intent(SettingActivity.this, PushServer.class));
				uiManager.finishAll();
				openActivity(LoginActivity.class);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logger.debugIfDebug("-------onDestory-------");
		// Dismissing here keeps the prompt from outliving the activity window.
		if(loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

	/**
	 * 显示登录对话框
	 */
	private void showLoginDialog() {
		// Each call builds a new dialog and overwrites loginDialog, so onDestroy sees only the
		// latest one.
		loginDialog = new MessageDialog(this,
				getResources().getString(R.string.no_login_toast), new LoginClickListener(this), new CancelDialogListener(this));
		loginDialog.show();
	}
}
