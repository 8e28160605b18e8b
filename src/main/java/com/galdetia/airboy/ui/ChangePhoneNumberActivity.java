/*
 * Lets a signed-in user replace the account phone number from the shared login screen. Requesting
 * a code validates the new number, starts a 60-second ChangePhoneCountdown and asks sdkManager for
 * an SMS code. An SmsCodeReceiver registered in onCreate passes incoming messages to SmsHandler.
 * Submitting validates number, code and password and calls changePhoneNumber. Result 14 hides the
 * loading indicator and, on code "200", stores the new number as the username. onResume restarts
 * the countdown from the stored code time, so leaving and returning does not reset the wait.
 */
package com.galdetia.airboy.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galdetia.airboy.R;
import com.galdetia.airboy.receiver.SmsCodeReceiver;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.Date;

/**
 * Change-phone mode of the shared login screen. The mode is chosen by returning
 * LoginMode.CHANGE_CELLPHONE from getLoginMode.
 */
public class ChangePhoneNumberActivity extends LoginBaseActivity {

	private final Logger log2 = LoggerProvider.getLogger("ChangePhoneNumberActivity");

	/**
	 * 用于接收验证码的广播接收器
	 */
	private SmsCodeReceiver smsReceiver;

	String verifyCode;

	private String userName;
	private String password;

	private ChangePhoneCountdown countDownTimer;

	/**
	 * Action string of the system broadcast for an incoming SMS.
	 */
	private final String smsAction = "android.provider.Telephony.SMS_RECEIVED";

	AppPreferences cache;

	private Handler handler = new SmsHandler(this);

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
		password = passwordInput.getText().toString();
		verifyCode = verifyInput.getText().toString();
		log2.debugIfDebug(
				"m_userName: " + userName + " , m_loginPassWord: *** , m_verifyCode: ***");
		// Checks run in order: number, then code, then password. Only the first failure's toast is
		// shown, and nothing is sent. A password must have at least 6 characters and no spaces, so
		// "abc12" is rejected.
		if (!CommonUtils.isPhoneNumber(userName) || CommonUtils.containsSpace(userName)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_username_toast), true);
		} else if (CommonUtils.isEmpty(verifyCode) || CommonUtils.containsSpace(verifyCode)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_verify_toast), true);
		} else if (CommonUtils.isEmpty(password) || CommonUtils.containsSpace(password) || password.length() < 6) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_info), true);
		} else {
			// The loading indicator stays up until result 14 reaches onResult.
			showLoading();
			// Sends the stored current username together with the new number, the code and the
			// password.
			sdkManager.changePhoneNumber(cache.getUsername(), userName, verifyCode, password);
		}
	}

	@Override
	public void OnGetVerify(View v) {
		super.OnGetVerify(v);
		userName = usernameInput.getText().toString();
		if (CommonUtils.isPhoneNumber(userName) && !CommonUtils.containsSpace(userName)) {
			// 60000 ms with 1000 ms ticks gives sixty one-second ticks. The timer starts before
			// the request is sent, whatever the request's outcome.
			countDownTimer = new ChangePhoneCountdown(this, 60000, 1000);
			countDownTimer.start();
            sdkManager.requestVerifyCode(userName);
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
		// Only result 14, the phone-change reply, is handled here.
		if (requestCode == 14) {
			hideLoading();
			if (_data != null) {
				UserInfoBase result = (UserInfoBase) _data;
				// The cloud's message is shown either way. On "200" the new number is the username.
				ToastUtil.showToast(getBaseContext(), result.getMsg(), true);
				if (result.getCode().equals("200")) {
					// userName holds the number typed at the last submit, which becomes the stored
					// username.
					cache.setUsername(userName);
					uiManager.finishActivity(this);
				}
			} else {
				log2.errorIfDebug("_data is null");
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		cache = new AppPreferences(this);
	}

	@Override
	public LoginMode getLoginMode() {
		return LoginMode.CHANGE_CELLPHONE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver must exist before registration; onDestroy unregisters it only when it is
		// non-null.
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
		String timeStr = cache.getCodeTime();
		log2.debugIfDebug("timeStr:" + timeStr);
		@SuppressWarnings("deprecation")
		Date curDate = new Date(System.currentTimeMillis());
		long curDateTime = curDate.getTime();
		if (!CommonUtils.isEmpty(timeStr)) {
			// The stored code time must be decimal milliseconds, or parseLong throws. Example: a
			// code sent 10000 ms ago leaves 60000 - 10000 = 50000 ms to count down.
			if (curDateTime - Long.parseLong(cache.getCodeTime()) <= 60000) {
				log2.debugIfDebug(
						"---> " + (60000 - (curDateTime - Long.parseLong(cache.getCodeTime()))));
				countDownTimer = new ChangePhoneCountdown(this, 60000 - (curDateTime - Long.parseLong(cache.getCodeTime())),
						1000);
				countDownTimer.start();
			} else {
				// Once more than 60000 ms have passed, the stored time is cleared so later resumes
				// skip the check.
				cache.setCodeTime("");
			}
		}
	}

}
