/*
 * Runs at startup: shows a welcome image, records the screen size, saves the device id and user
 * agent, and when online requests location and the stored city's data. SplashCheckRunnable runs
 * 1280 ms after the views are set. A login result arrives in onResult as type 12, which cancels
 * handler message 30. On success it stores the credentials and token and opens the home screen;
 * otherwise it opens the login screen. Other result types register weather and PM2.5 with the
 * application, sync the device list into the database and store the located city. This activity is
 * added as a CoreService listener in onResume and removed in onDestroy.
 */
package com.galdetia.airboy.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;

import com.galdetia.airboy.R;
import com.galdetia.airboy.server.PushServer;
import com.galdetia.airboy.ui.util.AssetImageLoader;
import com.galdetia.airboy.ui.util.NetworkUtil;
import com.galdetia.airboy.ui.util.ToastUtil;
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
import com.galdetia.easylinklibrary.util.UserAgentUtil;

import java.util.List;

public class SplashActivity extends BaseActivity {

	/**
	 * Set at the start of initViews; each result log reports the milliseconds elapsed since then.
	 */
	private long startTime;
	/**
	 * Copied into the store only when a login result carries code "200".
	 */
	String username;
	String password;
	final Logger logger = LoggerProvider.getLogger("SplashActivity");
	/**
	 * Carries the delayed check runnable and message 30, which a login result removes.
	 */
	Handler handler = new SplashTimeoutHandler(this);

	@Override
	public void initContent() {
		// A fresh preferences store is created here before the device id and user agent are saved
		// into it.
		loginStore = new AppPreferences(this);
		loginStore.setUuid(CommonUtils.getAndroidId(this));
		loginStore.setUserAgent(UserAgentUtil.getUserAgent(this));
		// When offline only a toast appears, and no location or city request is made.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.no_network), true);
		} else {
			requestStartupData();
		}
	}

	/**
	 * Locates the phone and fetches the stored city's weather and PM2.5, 深圳 until a city is
	 * stored.
	 */
	private void requestStartupData() {
		initLocation();
		sdkManager.requestCityData(getString2("key_city", "深圳"));
	}

	@Override
	public void onResult(int msgType, Object _data) {
		switch (msgType) {
			// Type 0 wraps the forecast in a Weather and registers it with the application.
			case 0:
				if (_data != null) {
					WeatherBase weatherBase = (WeatherBase)_data;
					Weather w = new Weather(weatherBase);
					logger.errorIfDebug("Splash获取到天气" + w.toString() + ",延迟：" + (System.currentTimeMillis() - startTime));
					app.register(w, this);
				} else {
					logger.errorIfDebug("_data is null");
				}
				break;

			case 1:
				if (_data != null) {
					ObserveWeatherBase weatherBase = (ObserveWeatherBase)_data;
					// Type 1 registers the observed weather taken from getL().
					app.register(weatherBase.getL(), this);
					logger.errorIfDebug("Splash获取到天气" + weatherBase.getL().toString() + ",延迟：" + (System.currentTimeMillis() - startTime));
				} else {
					logger.errorIfDebug("_data is null");
				}
				break;

			case 12:
				/**
				 * 移除handler超时回调
				 */
				handler.removeMessages(30);

				BaseRes json = null;
				if (_data != null) {
					json = (BaseRes)_data;
					String code = json.getCode();
					// The store is updated only on code "200". Any other code sets the login status
					// to "0", toasts the server message and opens the login screen.
					if (code.equals("200")) {
						logger.debugIfDebug("----AirQuaCoreServices.LOGIN----");
						loginStore.setUsername(username);
						loginStore.setPassword(password);
						loginStore.setToken(json.getResult());
						loginStore.setLoginStatus("1");
						logger.debugIfDebug("mSaveFileUtil.getUserName: " + loginStore.getUsername() + " , username: " + username);
						// The push service and alarm broadcast start only when the stored username
						// is non-empty.
						if (!TextUtils.isEmpty(loginStore.getUsername())) {
							startService(new Intent(this, PushServer.class));
							sendBroadcast(new Intent("com.galdetia.airboy.action.alarm"));
						}

						// Status "1" is saved and the result forwarded as type 103 before
						// the warning check runs and the home screen opens.
						loginStore.setLoginStatus("1");
						sdkManager.sendMessage(103, json);

						// The warning check and device list query are issued before the home
						// screen opens, and the splash finishes right after.
						checkWarningMessage();
						sdkManager.queryDevicesList("1");

						openActivity(HomeActivity.class);
						uiManager.finishActivity(this);
					} else {
						ToastUtil.showToast(getBaseContext(), json.getMsg(), true);
						loginStore.setLoginStatus("0");
						openActivity(LoginActivity.class);
						uiManager.finishActivity(this);
					}
				} else {
					// A null login result is treated as a server error and leads to the login
					// screen.
					logger.errorIfDebug("_data is null");
					ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
					openActivity(LoginActivity.class);
					uiManager.finishActivity(this);
				}
				break;

			case 15:

				if(_data != null){
					DevicesListBase devicesList = (DevicesListBase) _data;
					List<DevicesEntity> devices = devicesList.getResult();

					// Type 15 syncs the fetched devices into the local database under the stored
					// username, then starts UDPService only if it is not already running.
					AirQuaDatabase.getInstance(this).syncDevices(devices,loginStore.getUsername());

					if (!ServiceUtils.isServiceRunning(this,UDPService.class.getName())) {
						startService(new Intent(this, UDPService.class));
					}
				}else{
					logger.errorIfDebug("_data is null");
					ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
				}
				break;
			case 33:
				if (_data != null) {
					PM25Base pmbase = (PM25Base)_data;
					Pm25Model pm25 = pmbase.getResult();
					logger.errorIfDebug("Splash获取到PM" + pm25 + ",延迟：" + (System.currentTimeMillis() - startTime));
					app.register(pm25, this);
				} else {
					logger.errorIfDebug("_data is null");
				}
				break;
			case 102:

				if (_data != null) {
					String cityName = (String)_data;
					// Type 102 strips every 市, so 深圳市 becomes 深圳; an empty remainder falls back to
					// 深圳. The name is then saved as the city, the location city and the key_city
					// value that requestStartupData reads.
					cityName = cityName.replace("市", "");
					if (TextUtils.isEmpty(cityName)) {
						cityName = "深圳";
					}
					loginStore.setCity(cityName);
					loginStore.setLocationCity(cityName);
					putString("key_city", cityName);

					logger.errorIfDebug("Splash获取城市成功,延迟：" + (System.currentTimeMillis() - startTime));

				} else {
					logger.errorIfDebug("_data is null");
				}

				break;
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();

		setContentView(R.layout.splash);
		findViewById(R.id.lv_welcome).setBackgroundDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(this, "guide/welcome.jpg")));

		Display display = getWindowManager().getDefaultDisplay();
		// Stored in static DisplayConstants fields so the size is available after this screen
		// finishes.
		DisplayConstants.screenWidth = display.getWidth();
		DisplayConstants.screenHeight = display.getHeight();

		handler.postDelayed(new SplashCheckRunnable(this), 1280L);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.debugIfDebug("onCreate..............");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Backed out before the check or during the login, nothing pending opens another screen.
		handler.removeCallbacksAndMessages(null);
		CoreService.getInstance(this).removeListener(this);
		logger.debugIfDebug("onDestroy..............");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Added on each resume but removed only in onDestroy, so results keep arriving while the
		// activity is paused.
		CoreService.getInstance(this).addListener(this);
	}
}
