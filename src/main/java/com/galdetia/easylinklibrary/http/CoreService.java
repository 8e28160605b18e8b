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

/**
 * Single process-wide entry point. Each query queues a task on a ten-thread low-priority pool, and
 * results come back as what-codes to every registered ResultCallback.
 */
public class CoreService {
	Logger logger = LoggerProvider.getLogger("AirQuaCoreServicesImpl");
	private final ExecutorService executor = Executors.newFixedThreadPool(
			10, new LowPriorityThreadFactory());
	/**
	 * Bound to the Looper of the thread that first calls getInstance, so all callbacks run on that
	 * thread.
	 */
	private Handler handler = new ServiceHandler(this);
	ArrayList<ResultCallback> listeners = new ArrayList<ResultCallback>();
	
	/**
	 * Static so tasks can reach the context and preferences through the class rather than the
	 * instance.
	 */
	static Context appContext;
	static AppPreferences dataStore;

	private static CoreService instance;

	/**
	 * Only the first caller's context is kept, and it stays statically referenced for the life of
	 * the process; later calls ignore their argument.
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
	 * Answers with what 35.
	 */
	public void fetchCommandResponse() {
		executor.execute(new CommandTask(this));

	}

	/**
	 * Queued rather than called directly, so callbacks run later on the handler's thread, in send
	 * order.
	 */
	public void sendMessage(int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Applies a fixed option set (mode from LocationConfig, gcj02 coordinates, address lookup)
	 * before starting the client.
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
	 * Duplicates are rejected by equals. The list is unsynchronized and ServiceHandler iterates
	 * it, so adding or removing inside onResult changes it mid-loop.
	 */
	public void addListener(ResultCallback resultCallback) {
		if (listeners.contains(resultCallback)) {
		} else {
			listeners.add(resultCallback);
		}
	}
	public void removeListener(ResultCallback resultCallback) {
		listeners.remove(resultCallback) ;
	}
	/**
	 * Answers with what 0, up to twice, once for each pass in WeatherTask.
	 */
	public void queryWeather(String cityName) {
			executor.execute(new WeatherTask(this, cityName));
	}

	/**
	 * The city's weather and PM2.5: answers with what 0 and what 33.
	 */
	public void requestCityData(String cityName) {
		queryWeather(cityName);
		requestPm25(cityName);
	}

	public void setSmartMode(String deviceSn, int subModuleNumber,
			String protocolCode, String value) {
		executor.execute(new SetSmartDeviceTask(this, deviceSn,
				subModuleNumber, protocolCode, value));
		
	}

	/**
	 * Answers with what 30.
	 */
	public void queryDayCurve(String deviceSn, String protocolCode) {
		executor.execute(new DayCurveTask(this, deviceSn, protocolCode));
	}

	public void loginUser(String account_type, String account, String password) {
	
		executor.execute(new CodeVerifyTask(this, account_type, account,
				password));
	}

	public void changeDeviceInfo(String device_sn, String submodule_1_name,
			String submodule_1_type, String submodule_2_name,
			String submodule_2_type, String submodule_3_name,
			String submodule_3_type, String submodule_4_name) {
		executor.execute(new SaveDeviceSettingsTask(this, device_sn,
				submodule_1_name, submodule_1_type, submodule_2_name,
				submodule_2_type, submodule_3_name, submodule_3_type,
				submodule_4_name));
	}

	public void sendDeviceConfig(String type, String sn, String type_name,
			String alias, String checkcode, String lat, String lng,
			String location, String sfsj_GFW, String guidAuthCode, String tag) {
		executor.execute(new RegisterDeviceTask(this, type, sn, type_name,
				alias, checkcode, lat, lng, location, sfsj_GFW, guidAuthCode,
				tag));
	}

	public void checkAppVersion(String appId, String appName,
			boolean isInternetAvailable) {
		executor.execute(new VersionCheckTask(this, isInternetAvailable, appId,
				appName));
	}

	/**
	 * Answers with what 19.
	 */
	public void collectCurrentData(List<String> deviceList) {
		executor.execute(new CurrentDataTask(this, deviceList));
	}

	public void connectMaster(String cardSn, List<String> pointNames) {
		executor.execute(new DeviceCommandTask(this, cardSn, pointNames));
	}

	public void uploadDevices(List<String> cardSns) {
		executor.execute(new DevicesOnlineTask(this, cardSns));
	}

	public void requestVerifyCode(String deviceSn) {
		executor.execute(new SendCodeTask(this, deviceSn));
	}

	/**
	 * Answers with what 31.
	 */
	public void queryWeekCurve(String deviceSn, String protocolCode) {
		executor.execute(new WeekCurveTask(this, deviceSn, protocolCode));
	}

	/**
	 * Answers with what 8; only the pincode is MD5-hashed before sending.
	 */
	public void queryUserInfo(String userName, String phone, String pincode) {
		executor.execute(new UserInfoTask(this, userName, phone, pincode));
	}

	public void register(String sn, String common_4, String common_2,
			String common_3, String common_1, String temp_value,
			String humy_value, String pm25_value) {
		executor.execute(new SaveDeviceConfigTask(this, sn, common_4, common_2,
				common_3, common_1, temp_value, humy_value, pm25_value));
	}

	public void checkUserExists(String deviceSn) {
		executor.execute(new UserExitCheckTask(this, deviceSn));
	}

	public void requestMonthData(String phone, String recommend) {
		executor.execute(new CurveMonthTask(this, phone, recommend));
	}

	/**
	 * Answers with what 9; phone and verification code are both MD5-hashed.
	 */
	public void updateUserInfo(String userName, String phone,
			String verificationCode) {
		executor.execute(new UserInfoUpdateTask(this, userName, phone,
				verificationCode));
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
	 * Answers with what 15, falling back to the cached list when the request fails.
	 */
	public void queryDevicesList(String user) {
		executor.execute(new DevicesListTask(this, user));
	}

	public void queryStatus(String userName, String pincode) {
		executor.execute(new MessageSyncTask(this, userName, pincode));
		
	}

	/**
	 * Answers with what 26.
	 */
	public void queryWarningInfo(String deviceSn) {
		executor.execute(new CheckWarningTask(this, deviceSn));
	}

	public void unbindDevice(String stat_version, String system_version) {
		executor.execute(new QueryDeviceTask(this, stat_version, system_version));
	}

	/**
	 * Answers with what 45.
	 */
	public void queryWarningStatus(String device_sn) {
		executor.execute(new WarningQueryTask(this, device_sn));
	}

	public void submitFeedback(String length, String device_sn) {
		executor.execute(new FeedbackTask(this, length, device_sn));
	}

	public void requestPm25(String length) {
		executor.execute(new PM25Task(this, length));
		
		
	}

	public void requestDeviceStatus(String userName) {
		executor.execute(new GetSmartDeviceTask(this, userName));
	}



}
