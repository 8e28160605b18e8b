/*
 * Single shared entry point that runs each server request as a task on a ten-thread pool and
 * reports results through registered callbacks. Each request method other than startLocation only
 * queues work. The queued task calls sendMessage with an integer code, and ServiceHandler passes
 * that code and payload to every ResultCallback on the handler's thread. Tasks read the static
 * appContext, which only getInstance sets.
 */
package com.galdetia.easylinklibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.LocationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoreService {
	Logger logger = LoggerProvider.getLogger("AirQuaCoreServicesImpl");
	private final ExecutorService executor = Executors.newFixedThreadPool(
			10, new LowPriorityThreadFactory());
	/**
	 * Created when getInstance first builds the service, so it binds to that thread's Looper, and
	 * callbacks run there.
	 */
	private Handler handler = new ServiceHandler(this);
	/**
	 * ServiceHandler iterates this list with a for-each loop, so adding or removing a callback
	 * from inside onResult can throw ConcurrentModificationException.
	 */
	ArrayList<ResultCallback> listeners = new ArrayList<ResultCallback>();
	
	/**
	 * Set, together with dataStore, only on the first getInstance call; a different context passed
	 * later is ignored.
	 */
	static Context appContext;
	static AppPreferences dataStore;

	private static CoreService instance;

	/**
	 * Synchronized so that two threads calling it first cannot build two instances.
	 */
	public static synchronized CoreService getInstance(
			Context context) {
		if (instance == null) {
			appContext = context;
			instance = new CoreService();
			dataStore = new AppPreferences(context);
			
		}
		return instance;
	}

	/**
	 * The answer arrives as what 35.
	 */
	public void fetchCommandResponse() {
		executor.execute(new CommandTask(this));

	}

	/**
	 * Called from pool threads; the handler moves the code and payload to its own thread before
	 * any callback sees them.
	 */
	public void sendMessage(int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Runs on the caller's thread rather than the pool. It sets the mode from LocationConfig, the
	 * "gcj02" coordinate system and address lookup, then starts the given client.
	 */
	public void startLocation(LocationClient mLocationClient) {
		
		LocationClientOption mOption = new LocationClientOption();
		mOption.setLocationMode(LocationConfig.LOCATION_MODE);// 设置定位模式
		mOption.setCoorType("gcj02");// 设置返回的定位结果坐标系
		mOption.setIsNeedAddress(true);
		mLocationClient.setLocOption(mOption);
		mLocationClient.start();

		logger.infoIfDebug("local--------------address");
		
	}

	/**
	 * contains compares with equals, so each callback is stored once and notified once per
	 * message.
	 */
	public void addListener(ResultCallback resultCallback) {
		if (listeners.contains(resultCallback)) {
		} else {
			listeners.add(resultCallback);
		}
	}
	/**
	 * Removes the first equal entry; an unknown callback leaves the list unchanged.
	 */
	public void removeListener(ResultCallback resultCallback) {
		listeners.remove(resultCallback) ;
	}
	/**
	 * WeatherTask can send what 0 up to twice, once for each of its two passes.
	 */
	public void queryWeather(String cityName) {
			executor.execute(new WeatherTask(this, cityName));
	}

	/**
	 * The city's weather and PM2.5: answers with what 0 and what 33.
	 */
	public void requestCityData(String cityName) {
		// The two tasks run independently on the pool, so their answers may arrive in either
		// order.
		queryWeather(cityName);
		requestPm25(cityName);
	}

	public void setSmartMode(String mac, int pattern,
			String start, String end) {
		executor.execute(new SetSmartDeviceTask(this, mac,
				pattern, start, end));
		
	}

	/**
	 * The answer arrives as what 30, possibly from a cache row written in the current hour.
	 */
	public void queryDayCurve(String deviceSn, String protocolCode) {
		executor.execute(new DayCurveTask(this, deviceSn, protocolCode));
	}

	public void loginUser(String userName, String password, String verifyCode) {
	
		executor.execute(new CodeVerifyTask(this, userName, password,
				verifyCode));
	}

	public void changeDeviceInfo(String sn, String mac,
			String name, String type,
			String address, String lat,
			String lng, String city) {
		executor.execute(new SaveDeviceSettingsTask(this, sn,
				mac, name, type,
				address, lat, lng,
				city));
	}

	public void sendDeviceConfig(String sn, String mac, String name,
			String type, String address, String lat, String lng,
			String city, String ssid, String wifiPassword, String ip) {
		executor.execute(new RegisterDeviceTask(this, sn, mac, name,
				type, address, lat, lng, city, ssid, wifiPassword,
				ip));
	}

	public void checkAppVersion(String appName, String version,
			boolean useCache) {
		executor.execute(new VersionCheckTask(this, useCache, appName,
				version));
	}

	/**
	 * The answer is what 19; a failed request falls back to the last cached list.
	 */
	public void collectCurrentData(List<String> deviceList) {
		executor.execute(new CurrentDataTask(this, deviceList));
	}

	public void connectMaster(String masterMac, List<String> macs) {
		executor.execute(new DeviceCommandTask(this, masterMac, macs));
	}

	public void uploadDevices(List<String> macs) {
		executor.execute(new DevicesOnlineTask(this, macs));
	}

	public void requestVerifyCode(String userName) {
		executor.execute(new SendCodeTask(this, userName));
	}

	/**
	 * The answer is what 31, taken from the cache when the row was saved on the same day of the
	 * month.
	 */
	public void queryWeekCurve(String deviceSn, String protocolCode) {
		executor.execute(new WeekCurveTask(this, deviceSn, protocolCode));
	}

	/**
	 * Answers with what 8; only the password is MD5-hashed before sending.
	 */
	public void queryUserInfo(String userName, String verifyCode, String password) {
		executor.execute(new UserInfoTask(this, userName, verifyCode, password));
	}

	public void register(String userName, String password, String verifyCode,
			String tag, String registrationId, String area,
			String fileAddress, String city) {
		executor.execute(new RegisterUserTask(this, userName, password, verifyCode,
				tag, registrationId, area, fileAddress, city));
	}

	public void checkUserExists(String userName) {
		executor.execute(new UserExitCheckTask(this, userName));
	}

	public void requestMonthData(String deviceSn, String protocolCode) {
		executor.execute(new CurveMonthTask(this, deviceSn, protocolCode));
	}

	/**
	 * Answers with what 9; the old and the new password are both MD5-hashed.
	 */
	public void updateUserInfo(String userName, String oldPassword,
			String newPassword) {
		executor.execute(new UserInfoUpdateTask(this, userName, oldPassword,
				newPassword));
	}

	/**
	 * Answers with what 14; only the password is MD5-hashed.
	 */
	public void changePhoneNumber(String userName, String phone,
			String verifyCode, String password) {
		executor.execute(new PhoneChangeTask(this, userName, phone, verifyCode,
				password));
	}

	/**
	 * The answer is what 15, or the cached device list when the request fails.
	 */
	public void queryDevicesList(String user) {
		executor.execute(new DevicesListTask(this, user));
	}

	public void queryStatus(String start, String end) {
		executor.execute(new MessageSyncTask(this, start, end));
		
	}

	/**
	 * The answer is what 26.
	 */
	public void queryWarningInfo(String id) {
		executor.execute(new CheckWarningTask(this, id));
	}

	public void unbindDevice(String sn, String mac) {
		executor.execute(new QueryDeviceTask(this, sn, mac));
	}

	/**
	 * The answer is what 45.
	 */
	public void queryWarningStatus(String id) {
		executor.execute(new WarningQueryTask(this, id));
	}

	public void submitFeedback(String userName, String content) {
		executor.execute(new FeedbackTask(this, userName, content));
	}

	public void requestPm25(String city) {
		executor.execute(new PM25Task(this, city));
		
		
	}

	public void requestDeviceStatus(String mac) {
		executor.execute(new GetSmartDeviceTask(this, mac));
	}



}
