/*
 * Resets a forgotten password from the shared login screen in FIND_PASSWORD mode, through a chain
 * of asynchronous results. Requesting a code first asks whether the number has an account (result
 * 7). Only an existing account leads to requestVerifyCode, and its result 2 starts a 60-second
 * FindBackPwdCountdown. Submitting validates the number, code and new password and calls
 * queryUserInfo. Result 8 with code "200" opens LoginActivity and closes this screen. The loading
 * indicator shown when a chain starts is hidden by whichever result ends that chain.
 */
package com.galdetia.airboy.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galdetia.airboy.R;
import com.galdetia.airboy.receiver.SmsCodeReceiver;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.model.UserExistsBase;
import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.Date;

public class FindBackPwdActivity extends LoginBaseActivity {

	private final Logger log3 = LoggerProvider.getLogger("FindBackPwdActivity");

	/**
	 * 用于接收验证码的广播接收器
	 */
	private SmsCodeReceiver smsReceiver;

	String verifyCode;

	private String userName;

	private FindBackPwdCountdown countDownTimer;

	/**
	 * Action string of the system broadcast for an incoming SMS; the receiver is registered with
	 * it in onCreate.
	 */
	private final String smsAction = "android.provider.Telephony.SMS_RECEIVED";

	AppPreferences cache;

	private Handler handler = new SmsHandler(this);

	private String newPassword;

	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(smsAction);
		// Maximum priority, so this receiver is offered the SMS broadcast before lower-priority
		// receivers.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
	}

	private void unregisterSmsReceiver() {
		if (smsReceiver != null)
			unregisterReceiver(smsReceiver);
	}

	@Override
	public void OnButtonRight(View v) {
		super.OnButtonRight(v);
		userName = usernameInput.getText().toString();
		newPassword = passwordInput.getText().toString();
		verifyCode = verifyInput.getText().toString();

		log3.debugIfDebug(
				"m_userName: " + userName + " , m_newPassWord: *** , m_verifyCode: ***");
		// Validation order is number, then code, then new password; only the first failure's toast
		// is shown. The password needs at least 6 characters and no spaces.
		if (!CommonUtils.isPhoneNumber(userName) || CommonUtils.containsSpace(userName)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_username_toast), true);
		} else if (CommonUtils.isEmpty(verifyCode) || CommonUtils.containsSpace(verifyCode)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_verify_toast), true);
		} else if (CommonUtils.isEmpty(newPassword) || CommonUtils.containsSpace(newPassword)
				|| newPassword.length() < 6) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_info), true);
		} else {
			showLoading();
			// Sends the number, code and new password together; the reply arrives as result 8.
			sdkManager.queryUserInfo(userName, verifyCode, newPassword);
		}
	}

	@Override
	public void OnGetVerify(View v) {
		super.OnGetVerify(v);
		userName = usernameInput.getText().toString();
		if (CommonUtils.isPhoneNumber(userName) && !CommonUtils.containsSpace(userName)) {
			// An account check comes before any code is sent; loading stays shown until result 7
			// or 2 ends the chain.
			sdkManager.checkUserExists(userName);
			showLoading();
		} else {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_username_toast), true);
		}
	}

	@Override
	public void OnViewPassword(View v) {
		super.OnViewPassword(v);
	}

	@Override
	public void initContent() {
		super.initContent();
	}

	@Override
	public void onResult(int requestCode, Object _data) {
		super.onResult(requestCode, _data);
		switch (requestCode) {
		case 7:
			if (_data != null) {
				UserExistsBase result = (UserExistsBase) _data;
				if (result.getCode().equals("200")) {
					// A number without an account ends the chain here with a toast, and no code is
					// requested.
					if (!result.getResult().isExists()) {
						hideLoading();
						ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.user_not_exist), true);
						return;
					}
					// Loading is left visible, because result 2 will hide it.
					sdkManager.requestVerifyCode(userName);
				} else {
					hideLoading();
					ToastUtil.showToast(getBaseContext(), result.getMsg(), true);
				}
			} else {
				hideLoading();
				log3.errorIfDebug("_data is null");
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		case 2:
			if (_data != null) {
				BaseRes result = (BaseRes) _data;
				if (result.getCode().equals("200")) {
					// Unlike a countdown started on the tap itself, this one starts only after the
					// server accepts the code request with "200": sixty one-second ticks.
					countDownTimer = new FindBackPwdCountdown(this, 60000, 1000);
					countDownTimer.start();
				} else {
					ToastUtil.showToast(getBaseContext(), result.getMsg(), true);
				}
			} else {
				log3.errorIfDebug("_data is null");
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			// Hidden after every branch, because this result always ends the code-request chain.
			hideLoading();
			break;
		case 8:
			hideLoading();
			if (_data != null) {
				UserInfoBase result = (UserInfoBase) _data;
				if (result.getCode().equals("200")) {
					// The login screen is opened before this one is finished, so the user lands on
					// it.
					openActivity(LoginActivity.class);
					uiManager.finishActivity(this);
				} else {
					ToastUtil.showToast(getBaseContext(), result.getMsg(), true);
				}
			} else {
				log3.errorIfDebug("_data is null");
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
	}

	@Override
	public LoginMode getLoginMode() {
		return LoginMode.FIND_PASSWORD;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		smsReceiver = new SmsCodeReceiver(handler);
		registerSmsReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterSmsReceiver();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// cache is created here on each resume; the countdown check below needs it.
		cache = new AppPreferences(this);
		String timeStr = cache.getCodeTime();
		log3.debugIfDebug("timeStr:" + timeStr);
		@SuppressWarnings("deprecation")
		Date curDate = new Date(System.currentTimeMillis());
		long curDateTime = curDate.getTime();
		if (!CommonUtils.isEmpty(timeStr)) {
			// Example: a code time stored 15000 ms ago restarts the timer with 60000 - 15000 =
			// 45000 ms. After more than 60000 ms the stored time is cleared.
			if (curDateTime - Long.parseLong(cache.getCodeTime()) <= 60000) {
				log3.debugIfDebug(
						"---> " + (60000 - (curDateTime - Long.parseLong(cache.getCodeTime()))));
				countDownTimer = new FindBackPwdCountdown(this, 60000 - (curDateTime - Long.parseLong(cache.getCodeTime())),
						1000);
				countDownTimer.start();
			} else {
				cache.setCodeTime("");
			}
		}
	}
}
