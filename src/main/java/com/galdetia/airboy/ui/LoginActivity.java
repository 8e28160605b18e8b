/*
 * Runs the login screen: it validates the phone number and password, sends the login request
 * through sdkManager and handles the server replies that come back through onResult, switched on
 * the request id. Preferences in saveFileUtil are shared with the rest of the app, and on a
 * successful login this activity writes the credentials, token and status flags there before
 * opening HomeActivity. Along the way it handles city lookup, weather, PM2.5 and bound-device
 * replies, and it can skip login entirely. Registration is started for a result, and a successful
 * sign-up logs in automatically with the credentials the register screen saved.
 */
package com.galdetia.airboy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.galdetia.airboy.R;
import com.galdetia.airboy.server.PushServer;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.airboy.ui.util.NetworkUtil;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.model.ObserveWeatherBase;
import com.galdetia.easylinklibrary.model.PM25Base;
import com.galdetia.easylinklibrary.model.Pm25Model;
import com.galdetia.easylinklibrary.model.Weather;
import com.galdetia.easylinklibrary.model.WeatherBase;
import com.galdetia.easylinklibrary.service.UDPService;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.ServiceUtils;

import java.util.List;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends LoginBaseActivity {
	private final Logger		logger						= LoggerProvider.getLogger("LoginActivity");
	/** 获取请求注册界面的requestCode **/
	private final int			requestCodeRegister			= 103;
	/** 用户名和密码 **/
	private String				userName;
	/**
	 * Holds the credentials last sent to loginUser; case 12 persists these fields, so they must be
	 * set right before each request, as attemptLogin and onActivityResult do.
	 */
	private String				passWord;
	/** 是否不响应后续操作 **/
	private boolean				isNotResponseIn				= false;
	/** 持久化存储 **/
	private AppPreferences		saveFileUtil;

	/**
	 * Dereferences saveFileUtil, which only initViews assigns, so initViews must have run first.
	 * With no network, only a toast is shown: the auto-login flag and location SDK are left
	 * untouched.
	 */
	@Override
	public void initContent() {
		super.initContent();

		/** 设置手机UUID **/
		saveFileUtil.setUuid(CommonUtils.getAndroidId(this));

		/** 如果无网络 **/
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.no_network), true);
		} else {
			/**开启自动登陆 **/
			saveFileUtil.setAutoLogin("1");
			/** 初始化定位SDK **/
			initLocation();
			
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		// A missing "intent_data" bundle leaves the flag false, so login replies are processed
		// normally.
		if (getIntent().getBundleExtra("intent_data") != null)
			isNotResponseIn = getIntent().getBundleExtra("intent_data").getBoolean("isNotResponseIn");

		/** 持久化存储 **/
		saveFileUtil = new AppPreferences(this);
	}

	/**
	 * TextUtils.equals is null-safe, so an unset skip value (null) yields LOGIN_ONLY just like any
	 * value other than "1".
	 */
	@Override
	public LoginMode getLoginMode() {
		/** 是否是跳过登录方式 **/
		String skipValue = saveFileUtil.getSkipLogin();
		logger.debugIfDebug("skip_login_value: " + skipValue);
		return (TextUtils.equals("1", skipValue)) ? LoginMode.LOGIN_SKIP : LoginMode.LOGIN_ONLY;
	}

	/***
	 * 忘记密码
	 */
	@Override
	public void OnForgetPas(View view) {
		super.OnForgetPas(view);
		openActivity(FindBackPwdActivity.class);
	}

	/**
	 * 注册新帐号
	 */
	@Override
	public void OnRegister(View view) {
		super.OnRegister(view);
		Intent intent = new Intent(this, RegisterAccountActivity.class);
		// The result comes back in onActivityResult under requestCodeRegister.
		startActivityForResult(intent, requestCodeRegister);
	}

	/**
	 * 跳过登录
	 */
	@Override
	public void OnButtonLeft(View backView) {
		// Clears the JPush alias and tags, marks the user logged out and stores skip flag "1", so
		// getLoginMode returns LOGIN_SKIP on the next visit. Then it opens HomeActivity and
		// finishes this screen.
		super.OnButtonLeft(backView);
		logger.debugIfDebug(".......user click skip button.......");
		/**
		 * 重置jpush为null
		 */
		JPushInterface.setAliasAndTags(getApplicationContext(), null, null, null);
		/**
		 * 将手机登录状态标志置为"0"
		 */
		saveFileUtil.setLoginStatus("0");
		/** 设置跳转登录标志位"1" **/
		saveFileUtil.setSkipLogin("1");
		/***
		 * 打开首页
		 */
		openActivity(HomeActivity.class);
		/** 关闭Activity **/
		uiManager.finishActivity(this);
	}

	/** 登录 **/
	@Override
	public void OnButtonRight(View loginView) {
		super.OnButtonRight(loginView);
		/** 获取用户名密码 **/
		attemptLogin();
	}

	/**
	 * rememberPassword is toggled by the base class before this runs, and its value maps to the
	 * auto-login flag: "1" when checked, "0" otherwise.
	 */
	@Override
	public void OnRemmeberPassword(View rememberView) {
		super.OnRemmeberPassword(rememberView);
		logger.debugIfDebug("isRememberPas: " + rememberPassword);
		if (rememberPassword) {
			logger.infoIfDebug("记住密码");
			saveFileUtil.setAutoLogin("1");
		} else {
			logger.infoIfDebug("没有记住密码");
			saveFileUtil.setAutoLogin("0");
		}

	}

	/**
	 * The username must pass isPhoneNumber and contain no spaces. The password must be non-empty,
	 * space-free and at least 6 characters, so "abc12" (5) is rejected with a toast and no request
	 * is sent.
	 */
	private void attemptLogin() {
		/**
		 * 获取用户名密码
		 */
		userName = usernameInput.getText().toString();
		passWord = passwordInput.getText().toString();

		if (!CommonUtils.isPhoneNumber(userName) || CommonUtils.containsSpace(userName)) {
			/** 手机号不正确 **/
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_username_toast), true);
		} else if (CommonUtils.isEmpty(passWord) || CommonUtils.containsSpace(passWord) || passWord.length() < 6) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_info), true);
		} else {
			showLoading();
			// Resets the ignore flag so that the reply to this request reaches the success path in
			// case 12.
			isNotResponseIn = false;
			/** 执行登录操作 **/
			sdkManager.loginUser(userName, passWord, "");
		}
	}

	/**
	 * Each case casts _data to the reply type for its request id; a null payload shows the
	 * server-exception toast, and ids not listed are ignored.
	 */
	@Override
	public void onResult(final int requestId, final Object _data) {
		super.onResult(requestId, _data);

		switch (requestId) {
		/** 获取pm2.5 **/
		case 33:
			if (_data != null) {

				PM25Base pm25Base = (PM25Base) _data;
				if (pm25Base != null) {
					/** 返回结果 **/
					Pm25Model pm25Model = pm25Base.getResult();
					app.register(pm25Model, LoginActivity.this);
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		/**
		 * 请求城市位置
		 */
		case 102:
			if (_data != null) {
				// Strips the city suffix character, e.g. "上海市" becomes "上海", and an empty result
				// skips the queries.
				String city = ((String) _data).replace("市", "");
				if (!CommonUtils.isEmpty(city)) {
					// The city stored under "key_city" below is later read by
					// RegisterAccountActivity and sent with the registration request.
					sdkManager.queryWeather(city);
					sdkManager.requestPm25(city);
					/** 存储位置信息 **/
					putString("key_city", city);

				} else {
					logger.errorIfDebug("cityName is null");
				}

			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		/**
		 * 获取当前天气信息
		 */
		case 0:
			if (_data != null) {

				WeatherBase weatherModel = (WeatherBase) _data;
				if (weatherModel != null) {
					/** 返回结果 **/
					Weather weather= new Weather(weatherModel);
					app.register(weather, LoginActivity.this);
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		/**
		 * 获取观察天气信息
		 */
		case 1:
			if (_data != null) {

				ObserveWeatherBase observeWeatherModel = (ObserveWeatherBase) _data;
				if (observeWeatherModel != null) {
					/** 返回结果 **/
					app.register(observeWeatherModel.getL(), LoginActivity.this);
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		/** 用户登录 **/
		case 12:
			// While isNotResponseIn is true, a login reply takes the else branch and is treated
			// like a missing result.
			if (_data != null && !isNotResponseIn) {
				BaseRes baseRes = (BaseRes) _data;
				// Only code "200" counts as success; any other code shows the server's message and
				// sets login status "0".
				if (baseRes.getCode().equals("200")) {
					/** 隐藏正在加载 **/
					hideLoading();
					/** 持久化存储,记住用户名和密码 **/
					saveFileUtil.setUsername(userName);
					saveFileUtil.setPassword(passWord);
					/** 存储token **/
					saveFileUtil.setToken(baseRes.getResult());

					logger.debugIfDebug("mSaveFileUtil.getUserName: " + saveFileUtil.getUsername() + " , m_userName: " + userName);
					// The push service and alarm broadcast depend on the username just stored,
					// which attemptLogin or registration already checked as a phone number.
					if (!TextUtils.isEmpty(saveFileUtil.getUsername())) {
						/** 开启推送框架 **/
						startService(new Intent(LoginActivity.this, PushServer.class));
						/** 发送alarm广播 **/
						sendBroadcast(new Intent("com.galdetia.airboy.action.alarm"));

					}

					// After this, login status "1" and auto-login "1" are stored, the response is
					// forwarded as message 103, warning checks start and the device list is
					// queried. Only then is the home screen opened and this activity finished.
					logger.debugIfDebug("m_userName: " + userName);
					/** 设置登录成功标志位 **/
					saveFileUtil.setLoginStatus("1");
					/** 发送消息到service **/
					sdkManager.sendMessage(103, baseRes);
					/** 设置自动登录状态为"1" **/
					saveFileUtil.setAutoLogin("1");
					/** 开启监测预警数据定时器 **/
					checkWarningMessage();
					/** 获取绑定设备信息，由 15 同步 **/
					sdkManager.queryDevicesList("1");
					/** 打开首页 **/
					openActivity(HomeActivity.class);
					/** 关闭此界面 **/
					uiManager.finishActivity(this);
				} else {
					hideLoading();
					/** 显示登录错误信息 **/
					ToastUtil.showToast(getBaseContext(), baseRes.getMsg(), true);
					/** 设置登录失败标志位 **/
					saveFileUtil.setLoginStatus("0");
				}

			} else {
				logger.errorIfDebug("_data is null");
				hideLoading();
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		/** 获取绑定设备信息 **/
		case 15:
			// Synced devices are keyed by the stored username. UDPService is started only when
			// ServiceUtils reports it is not already running.
			if (_data != null) {
				DevicesListBase devicesListBase = (DevicesListBase) _data;
				List<DevicesEntity> list = devicesListBase.getResult();
				/** 同步绑定设备信息 **/
				AirQuaDatabase.getInstance(this).syncDevices(list, saveFileUtil.getUsername());
				logger.debugIfDebug("username is====>>>" + saveFileUtil.getUsername());
				boolean isServiceRunning = ServiceUtils.isServiceRunning(this, UDPService.class.getName());
				if (!isServiceRunning) {// 如果Service后台没有运行，再开启service
					startService(new Intent(this, UDPService.class));
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}

			break;
		}
	}

	/**
	 * The CoreService listener is added on every resume and removed only in onDestroy.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		CoreService.getInstance(this).addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CoreService.getInstance(this).removeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// requestCodeRegister can be a case label because it is a final int initialized with a
		// literal, which makes it a constant variable.
		case requestCodeRegister:
			/** 注册界面返回 **/
			if (resultCode == RESULT_OK && saveFileUtil != null) {
				/** 注册成功，自动登录 **/
				userName = saveFileUtil.getUsername();
				// Reads the credentials RegisterAccountActivity stored before returning RESULT_OK,
				// shows them in the form and logs in directly, skipping attemptLogin's validation.
				passWord = saveFileUtil.getPassword();
				logger.debugIfDebug("onActivityResult, m_userName: " + userName);
				usernameInput.setText(userName);
				passwordInput.setText(passWord);
				showLoading();
				isNotResponseIn = false;
				/** 执行登录操作 **/
				sdkManager.loginUser(userName, passWord, "");
			} else {
				logger.errorIfDebug("mSaveFileUtil is null");
			}

			break;

		default:
			logger.errorIfDebug("mSaveFileUtil is null");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
