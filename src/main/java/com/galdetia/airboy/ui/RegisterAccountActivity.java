/*
 * Runs sign-up on the shared login form, which includes a verification-code input. Getting a code
 * takes two requests: checkUserExists, and only for an unregistered number, requestVerifyCode,
 * whose success starts a 60-second countdown. Submitting registers with the phone number,
 * password, code and the city LoginActivity cached. On success the credentials are saved and
 * RESULT_OK is returned, so LoginActivity logs in automatically. An SMS receiver, registered in
 * onCreate and unregistered in onDestroy, feeds smsHandler, and onResume restores a running
 * countdown from a stored timestamp.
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

/**
 * 注册界面
 * 
 */
public class RegisterAccountActivity extends LoginBaseActivity {
	private final Logger		logger					= LoggerProvider.getLogger("RegisterAccountActivity");
	/** 用户名和密码 **/
	private String				userName;
	private String				passWord;
	/** 验证码 **/
	String						verifyCode;
	/**
	 * Started by a successful code request or resumed in onResume; onDestroy cancels it.
	 */
	private VerifyCodeTimer		countDownTimer;
	/** 持久化存储 **/
	AppPreferences				saveFileUtil;
	/**
	 * 短信广播接收者
	 */
	private SmsCodeReceiver			smsReceiver;
	/**
	 * 定义广播action
	 */
	private final String		smsReceivedAction		= "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * 短信广播Handler
	 */
	private Handler				smsHandler				= new SmsHandler(this);

	@Override
	public void initContent() {
		super.initContent();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
	}

	@Override
	public LoginMode getLoginMode() {
		return LoginMode.REGISTER;
	}

	/**
	 * agreementChecked is read before delegating to super, and AboutUsActivity opens only when it
	 * is checked.
	 */
	@Override
	public void OnRemmeberPassword(View beforeAgree) {
		logger.debugIfDebug("isRememberRule: " + agreementChecked);
		if (agreementChecked) {
			logger.debugIfDebug("我已阅读且同意某某条款");
			/** 同意条款，跳转到关于页面 **/
			openActivity(AboutUsActivity.class);
		} else {
			logger.debugIfDebug("我未阅读且未同意某某条款");
		}
		super.OnRemmeberPassword(beforeAgree);

	}

	@Override
	public void OnViewPassword(View v) {
		super.OnViewPassword(v);
	}

	/**
	 * The phone number is validated first. An existence check is sent before any code request, and
	 * its reply is handled in case 7.
	 */
	@Override
	public void OnGetVerify(View getVerifyCode) {
		super.OnGetVerify(getVerifyCode);
		userName = usernameInput.getText().toString();
		if (CommonUtils.isPhoneNumber(userName) && !CommonUtils.containsSpace(userName)) {
			/** 查询用户是否存在，再获取验证码 **/
			showLoading();
			sdkManager.checkUserExists(userName);
		} else {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_username_toast), true);
		}
	}

	@Override
	public void OnButtonLeft(View loginView) {
		super.OnButtonLeft(loginView);
	}

	/**
	 * Checks run in order: phone number, then a non-empty space-free code, then a password of at
	 * least 6 characters. The city defaults to "" if LoginActivity never stored one.
	 */
	@Override
	public void OnButtonRight(View registerView) {
		super.OnButtonRight(registerView);
		/** 获取用户名和密码 **/
		userName = usernameInput.getText().toString();
		passWord = passwordInput.getText().toString();
		verifyCode = verifyInput.getText().toString();

		logger.debugIfDebug("m_userName: " + userName + " , address: " + getString2("key_city", "")
				+ " m_passWord.len: " + passWord.length());

		if (!CommonUtils.isPhoneNumber(userName) || CommonUtils.containsSpace(userName)) {
			/** 手机号不正确 **/
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_username_toast), true);
		} else if (CommonUtils.isEmpty(verifyCode) || CommonUtils.containsSpace(verifyCode)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_verify_toast), true);
		} else if (CommonUtils.isEmpty(passWord) || CommonUtils.containsSpace(passWord) || passWord.length() < 6) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_info), true);
		} else {
			showLoading();
			/** 执行注册操作 **/
			sdkManager.register(userName, passWord, verifyCode, "", "", "", "", getString2("key_city", ""));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 初始化短信广播接收者 **/
		smsReceiver = new SmsCodeReceiver(smsHandler);
		/** 注册短信广播接收者 **/
		registerSmsReceiver();

	}

	/**
	 * 注册短信广播接收者
	 */
	private void registerSmsReceiver() {
		// Accepts only the system SMS-received broadcast at the highest priority; the receiver
		// reports to smsHandler.
		IntentFilter filter = new IntentFilter();
		filter.addAction(smsReceivedAction);// 只接收系统短信广播
		filter.setPriority(Integer.MAX_VALUE);// 设置最高优先级
		registerReceiver(smsReceiver, filter);

	}

	/**
	 * 注销短信广播接收者
	 */
	private void unregisterSmsReceiver() {
		// Guards against unregistering when the receiver was never created.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
	}

	/**
	 * saveFileUtil is first created here, so onResult case 4, which writes to it, depends on a
	 * resume having happened.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		/** 持久化存储 **/
		saveFileUtil = new AppPreferences(this);
		String timeStr = saveFileUtil.getCodeTime();
		logger.debugIfDebug("timeStr:" + timeStr);
		/** 当前时间 **/
		long currentTime = new Date(System.currentTimeMillis()).getTime();
		if (!CommonUtils.isEmpty(timeStr)) {
			// The stored time must be a millisecond count in digits for Long.parseLong. For
			// example, a code sent 10000 ms ago resumes the timer with 50000 ms left, ticking
			// every 1000 ms.
			if ((currentTime - Long.parseLong(saveFileUtil.getCodeTime())) <= 60000L) {
				logger.debugIfDebug("---> " + (60000L - (currentTime - Long.parseLong(saveFileUtil.getCodeTime()))));
				countDownTimer = new VerifyCodeTimer(this, 60000L - (currentTime - Long.parseLong(saveFileUtil.getCodeTime())), 1000L);
				countDownTimer.start();
			} else {
				// A timestamp older than 60 seconds is cleared, so later resumes skip the
				// countdown.
				saveFileUtil.setCodeTime("");
			}
		}

	}

	/**
	 * The receiver is unregistered and the timer cancelled, so neither fires after this screen is
	 * gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/** 注销广播接收者 **/
		unregisterSmsReceiver();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onResult(final int requestId, final Object _data) {
		super.onResult(requestId, _data);

		switch (requestId) {
		/**
		 * 注册账号
		 */
		case 4:
			// On "200" the credentials are stored before RESULT_OK is set, because LoginActivity
			// reads them back in onActivityResult.
			hideLoading();
			if (_data != null) {
				UserInfoBase userInfoBase = (UserInfoBase) _data;
				if (userInfoBase.getCode().equals("200")) {
					logger.debugIfDebug("m_userName: " + userName);
					/** 持久化存储，记住用户名和密码 **/
					saveFileUtil.setUsername(userName);
					saveFileUtil.setPassword(passWord);
					/** 成功返回注册 **/
					setResult(RESULT_OK);
					/** 返回登录界面 **/
					finish();
				} else {
					ToastUtil.showToast(getBaseContext(), userInfoBase.getMsg(), true);
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		/**
		 * 申请验证码
		 */
		case 2:
			// hideLoading runs after either branch here, rather than first as in the other cases.
			if (_data != null) {
				BaseRes baseRes = (BaseRes) _data;
				if (baseRes.getCode().equals("200")) {
					// A new 60-second countdown ticking every second, started only when the server
					// accepted the code request.
					countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L);
					countDownTimer.start();
				} else {
					ToastUtil.showToast(getBaseContext(), baseRes.getMsg(), true);
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			/** 隐藏正在加载 **/
			hideLoading();
			break;
		/**
		 * 找回密码
		 */
		case 6:
			// A successful reply shows the check-info toast and closes the screen.
			hideLoading();
			if (_data != null) {
				UserInfoBase userInfoBase = (UserInfoBase) _data;
				if (userInfoBase.getCode().equals("200")) {
					ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.check_my_info), true);
					/** 返回登录界面 **/
					uiManager.finishActivity(this);
				} else {
					ToastUtil.showToast(getBaseContext(), userInfoBase.getMsg(), true);
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		/**
		 * 查询用户是否存在
		 */
		case 7:
			hideLoading();
			if (_data != null) {
				UserExistsBase userExitsBase = (UserExistsBase) _data;
				if (userExitsBase.getCode().equals("200")) {
					// For an existing user, return exits before requestVerifyCode; loading was
					// already hidden above.
					if (userExitsBase.getResult().isExists()) {// 如果用户已经存在，提示用户
						ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.register_user_exist), true);
						return;
					}

					// The code is requested only for numbers not yet registered, and its reply is
					// handled in case 2.
					sdkManager.requestVerifyCode(userName);
				} else {
					ToastUtil.showToast(getBaseContext(), userExitsBase.getMsg(), true);
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		}
	}

}
