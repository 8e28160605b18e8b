/*
 * Turns each server call into a typed result. Every public method asks ServerApi for a JSON
 * string, usually logs it, and parses it with JsonParser into a model class; if any step throws,
 * the method returns null. The calls for current data, history, 3-day forecast and observed
 * weather also save usable replies in AirQuaDatabase. Each row is keyed by a type string plus
 * device code and category. Current data and the forecast can also fall back to, or be patched
 * from, that cache when a reply is empty or incomplete. One shared instance from getInstance holds
 * the context and preferences that every call uses.
 */
package com.galdetia.easylinklibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.database.CacheEntry;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.model.ChangeDevicesInfonBase;
import com.galdetia.easylinklibrary.model.CheckVersionBase;
import com.galdetia.easylinklibrary.model.CheckWarningInfoBase;
import com.galdetia.easylinklibrary.model.CheckWarningMessage;
import com.galdetia.easylinklibrary.model.CollectCurrentDataBase;
import com.galdetia.easylinklibrary.model.CommandResponseBase;
import com.galdetia.easylinklibrary.model.DataPointDaysBaseEntity;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.model.DevicesOnlineBase;
import com.galdetia.easylinklibrary.model.DevicesSmartBase;
import com.galdetia.easylinklibrary.model.ForecastDay;
import com.galdetia.easylinklibrary.model.ObserveWeatherBase;
import com.galdetia.easylinklibrary.model.PM25Base;
import com.galdetia.easylinklibrary.model.UserExistsBase;
import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.model.WeatherBase;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CurveUtil;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.google.gson.Gson;

import java.util.List;

/**
 * 具体数据请求调用接口,http请求从这里开始进行序列化
 * */
public class ApiClient {

	/**
	 * Created once by getInstance and then returned to every caller; no method here clears it.
	 */
	private static ApiClient instance = null;
	/**
	 * Holds the context from the first getInstance call only. Every ServerApi and AirQuaDatabase
	 * lookup in this class goes through it.
	 */
	private static Context appContext;
	/**
	 * Built from that same first context. In these methods it is only read, to log the stored
	 * username in verifyUser.
	 */
	private static AppPreferences session;
	private Logger logger = LoggerProvider.getLogger("AirQuaCoreAdapter");

	/**
	 * Synchronized so that threads racing on the first call still create a single instance. The
	 * context argument is used only on that first call: getInstance(a) followed by getInstance(b)
	 * returns a client still bound to a.
	 */
	public static synchronized ApiClient getInstance(Context context) {
		if (instance == null) {
			appContext = context;
			instance = new ApiClient();
			session = new AppPreferences(appContext);
		}

		return instance;
	}

	// 查询所有账号绑定的设备
	public DevicesListBase getDeviceList(String username) {
		// Stays null if the request or the parse throws, so callers of this and every other method
		// here must null-check the result.
		DevicesListBase devicesListBase = null;
		try {
			String devices = ServerApi.getInstance(appContext).getDevices(
					username);
			logger.infoIfDebug("devices:" + devices);
			devicesListBase = JsonParser.fromJson(devices, DevicesListBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devicesListBase;
	}

	// 注册用户信息
	public UserInfoBase registerUser(String username, String passwd, String verifyCode,
			String tag, String registrationID, String area, String fileAddress,
			String city) {
		UserInfoBase userInfoBase = null;
		try {
			String regUser = ServerApi.getInstance(appContext).register(username,
					passwd, verifyCode, tag, registrationID, area, fileAddress,
					city);
			logger.infoIfDebug("register info:" + regUser);
			userInfoBase = JsonParser.fromJson(regUser, UserInfoBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userInfoBase;

	}

	// 校验账号密码
	public BaseRes verifyUser(String uid, String passwd, String verifyCode) {
		BaseRes baseRes = null;
		try {
			String result = ServerApi.getInstance(appContext).login(uid,
					passwd, verifyCode);
			baseRes = JsonParser.fromJson(result, BaseRes.class);
			// Logs the username already held in preferences, not the uid just sent; this method
			// does not store the uid.
			logger.infoIfDebug("userName is ---->" + session.getUsername());
			logger.infoIfDebug("result is-->" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRes;
	}

	// 查询当前设备是否已经被绑定
	public BaseRes queryDevice(String sn, String mac) {
		BaseRes resultInfo = null;
		try {
			String result = ServerApi.getInstance(appContext).unbindDevice(
					sn, mac);

			logger.debugIfDebug("=======>" + result);
			resultInfo = JsonParser.fromJson(result, BaseRes.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultInfo;
	}

	// 设备绑定,传入主机mac,从机mac
	public BaseRes uploadBinder(String masterMac, List<String> macs) {
		BaseRes baseRes = null;
		try {
			// The master MAC and the list of other MACs go out in one uploadKjBind request. Unlike
			// most methods here, the reply is parsed without being logged.
			String result = ServerApi.getInstance(appContext).uploadKjBind(
					masterMac, macs);
			baseRes = JsonParser.fromJson(result, BaseRes.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return baseRes;

	}

	// 获取更新后的设备列表
	public ChangeDevicesInfonBase updateDeviceInfo(String sn,
			String mac, String name, String type,
			String address, String lat, String lng,
			String city) {
		ChangeDevicesInfonBase changeDevicesInfonBase = null;
		try {
			// Sends the basic field set. addDeviceInfo sends the same fields plus ssid, Wi-Fi
			// password and ip through updateDeviceInfoFull, and both parse into
			// ChangeDevicesInfonBase.
			String changeDevices = ServerApi
					.getInstance(appContext)
					.updateDeviceInfoBasic(sn, mac, name,
							type, address, lat, lng, city);

			logger.debugIfDebug("change devicesInfo=======>" + changeDevices);
			changeDevicesInfonBase = JsonParser.fromJson(changeDevices,
					ChangeDevicesInfonBase.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return changeDevicesInfonBase;
	}

	// 验证手机号码更改密码-http请求
	public UserInfoBase changePasswordByPhone(String username, String verifyCode,
			String password) {
		UserInfoBase userInfoBase = null;
		try {
			String resetInfo = ServerApi.getInstance(appContext)
					.changePasswordByVerifyCode(username, verifyCode, password);
			logger.infoIfDebug("change pass by phone:" + resetInfo);
			userInfoBase = JsonParser.fromJson(resetInfo, UserInfoBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoBase;
	}

	// 发送意见
	public BaseRes sendFeedback(String userName, String content) {
		BaseRes baseRes = null;
		try {
			String response = ServerApi.getInstance(appContext)
					.addUserOpinion(userName, content);
			logger.debugIfDebug("feedback=======>" + response);
			baseRes = JsonParser.fromJson(response, BaseRes.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRes;

	}

	// 设置智能模式
	public BaseRes setSmartDevice(String deviceCode, int pattern, String start,
			String end) {
		BaseRes baseRes = null;
		try {
			String setSmartDevice = ServerApi.getInstance(appContext)
					.setSmartPattern(deviceCode, pattern, start, end);
			logger.debugIfDebug("devicesSetSmart=======>" + setSmartDevice);
			baseRes = JsonParser.fromJson(setSmartDevice, BaseRes.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRes;

	}

	// 获取智能模式
	public DevicesSmartBase getSmartDevice(String deviceCode) {
		DevicesSmartBase devicesSmartBase = null;
		try {
			String setSmartDevice = ServerApi.getInstance(appContext)
					.getSmartPattern(deviceCode);
			logger.debugIfDebug("devicesGetSmart=======>" + setSmartDevice);
			devicesSmartBase = JsonParser.fromJson(setSmartDevice,
					DevicesSmartBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devicesSmartBase;

	}

	// 验证手机号码
	public BaseRes sendVerificationCode(String userName) {
		BaseRes baseRes = null;
		try {
			String result = ServerApi.getInstance(appContext).sendVerifyCode(
					userName);
			logger.infoIfDebug("send_code" + result);
			baseRes = JsonParser.fromJson(result, BaseRes.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRes;
	}

	// 获取实时数据
	public CollectCurrentDataBase collectCurrentData(List<String> deviceSn) {
		// The returned object comes from the fresh reply or from the single cache row stored under
		// the current-data key with empty code and category. The deviceSn list is not part of that
		// key, so the cached row holds whatever the last non-empty reply contained, for any device
		// list.
		CollectCurrentDataBase collectCurrentDataBase = null;
		try {
			String collectCurrentData = ServerApi.getInstance(appContext)
					.getCurrentData(deviceSn);
			logger.infoIfDebug("返回的数据-collectCurrentData "
					+ collectCurrentData);
			// A null or empty reply skips parsing here and goes straight to the cache in the else
			// branch.
			if (collectCurrentData != null
					&& !TextUtils.isEmpty(collectCurrentData)) {
				CollectCurrentDataBase tl = JsonParser.fromJson(collectCurrentData,
						CollectCurrentDataBase.class);
				// Only a reply whose result list has at least one entry replaces the cached row;
				// an empty list keeps the earlier row.
				if (tl.getResult().size() > 0) {
					CacheEntry cacheEntry = new CacheEntry();
					cacheEntry.setType("/data_points/current_data.json");
					cacheEntry.setDeviceCode("");
					cacheEntry.setCategory("");
					// Stored as epoch milliseconds in string form, the same form getHistoryData
					// later reads back with Long.parseLong.
					cacheEntry.setUpdateTime(System.currentTimeMillis() + "");
					cacheEntry.setData(collectCurrentData);
					AirQuaDatabase.getInstance(appContext).saveAirQua(
							cacheEntry);
				} else {
					// For an empty-list reply, the cached JSON replaces it only if the cache holds
					// non-empty data. Otherwise the empty-list reply itself is parsed below.
					CacheEntry airQua = AirQuaDatabase.getInstance(appContext)
							.getAirQua("/data_points/current_data.json", "", "");
					if (!TextUtils.isEmpty(airQua.getData())) {
						collectCurrentData = AirQuaDatabase.getInstance(
								appContext).getAirQua(
								"/data_points/current_data.json", "", "")
								.getData();
					}
				}
			} else {
				CacheEntry airQua = AirQuaDatabase.getInstance(appContext)
						.getAirQua("/data_points/current_data.json", "", "");
				// With no reply at all, the cached data is taken as stored, without the emptiness
				// check used above.
				collectCurrentData = airQua.getData();
			}

			// One parse covers all three paths: fresh reply, cached fallback, or empty-list reply.
			collectCurrentDataBase = JsonParser.fromJson(collectCurrentData,
					CollectCurrentDataBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return collectCurrentDataBase;

	}

	// 查询设备是否在线
	public DevicesOnlineBase checkDeviceOnline(List<String> macs) {
		DevicesOnlineBase devicesOnlineBase = null;
		try {
			String checkDeviceOnline = ServerApi.getInstance(appContext)
					.checkDeviceOnline(macs);
			logger.infoIfDebug("uploadException:" + checkDeviceOnline);
			devicesOnlineBase = JsonParser.fromJson(checkDeviceOnline,
					DevicesOnlineBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devicesOnlineBase;
	}

	// 获取历史的数据
	public DataPointDaysBaseEntity getHistoryData(String sn, String code,
			String start, String end, int type, boolean fromCache,
			String curve) {
		DataPointDaysBaseEntity entity = null;
		try {
			String historyData = null;
			// The cache path never contacts the server. It returns the row saved under the monthly
			// history key for this code and curve, and only if that row has an update time.
			if (fromCache) {
				CacheEntry airQua = AirQuaDatabase.getInstance(appContext)
						.getAirQua("/data_points/history_data_by_month.json",
								code, curve);
				if (airQua != null && !TextUtils.isEmpty(airQua.getUpdateTime())) {
					// The parsed time is only logged, so the cache's age never decides whether its
					// data is used. A non-numeric stored time throws NumberFormatException, and
					// the outer catch turns that into a null result.
					long time = Long.parseLong(airQua.getUpdateTime());
					logger.debugIfDebug("time : " + time);
					historyData = airQua.getData();
				}
			} else {
				// start, end and type go to the server but are not part of the cache key. A later
				// cache read for the same code and curve therefore returns the last saved reply,
				// whatever range it covered.
				historyData = ServerApi.getInstance(appContext).getHistoryData(
						sn, code, start, end, type);
				// "_CURVE_DAY" replies are never cached. Other replies are stored under the
				// monthly history key, with code and curve as the rest of the key.
				if (!TextUtils.isEmpty(historyData)
						&& !TextUtils.equals("_CURVE_DAY", curve)) {
					DataPointDaysBaseEntity jsonObject = JsonParser.fromJson(
							historyData, DataPointDaysBaseEntity.class);
					// A reply is saved only if it parses to a non-null result, so a reply without
					// one leaves the earlier cached row in place.
					if (jsonObject.getResult() != null) {
						CacheEntry cacheEntry = new CacheEntry();
						cacheEntry
								.setType("/data_points/history_data_by_month.json");
						cacheEntry.setDeviceCode(code);
						cacheEntry.setCategory(curve);
						cacheEntry.setUpdateTime(System.currentTimeMillis()
								+ "");
						cacheEntry.setData(historyData);
						AirQuaDatabase.getInstance(appContext).saveAirQua(
								cacheEntry);
					}
				}

			}

			logger.infoIfDebug("--->返回的HistoryDataByMonth数据: " + historyData);
			// When the cache path finds no usable row, historyData is still null here and is
			// passed to JsonParser as is.
			entity = JsonParser.fromJson(historyData, DataPointDaysBaseEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}

	// 获取版本
	public CheckVersionBase checkVersion(String appName, String versionName) {
		CheckVersionBase checkVersionBase = null;
		try {
			String version = ServerApi.getInstance(appContext).getVersion(
					appName, versionName);
			logger.infoIfDebug("checkVersion:" + version);
			checkVersionBase = JsonParser.fromJson(version, CheckVersionBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkVersionBase;
	}

	// 查询用户是否存在
	public UserExistsBase getUserExitInfo(String username) {
		UserExistsBase userExitsBase = null;
		try {
			String userExit = ServerApi.getInstance(appContext)
					.checkUserExists(username);
			logger.infoIfDebug("user exit info:" + userExit);
			userExitsBase = JsonParser.fromJson(userExit, UserExistsBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userExitsBase;

	}

	// 检查告警信息
	public CheckWarningInfoBase getWarningInfo(String id) {
		CheckWarningInfoBase checkWarningInfoBase = null;
		try {
			String warnInfo = ServerApi.getInstance(appContext)
					.getWarningMessageInfo(id);
			logger.debugIfDebug("warning message---" + warnInfo);
			checkWarningInfoBase = JsonParser.fromJson(warnInfo,
					CheckWarningInfoBase.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkWarningInfoBase;

	}

	// 检查告警信息
	public CheckWarningInfoBase getWarningStatus(String id) {
		CheckWarningInfoBase checkWarningInfoBase = null;
		try {
			// Parses into the same CheckWarningInfoBase type as getWarningInfo, but the request
			// goes through getCaseMessageInfo instead of getWarningMessageInfo.
			String warnInfo = ServerApi.getInstance(appContext)
					.getCaseMessageInfo(id);
			logger.debugIfDebug("warning message---" + warnInfo);
			checkWarningInfoBase = JsonParser.fromJson(warnInfo,
					CheckWarningInfoBase.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkWarningInfoBase;

	}

	// 获取告警信息
	public CheckWarningMessage getWarningMessage(String start,
			String end) {
		CheckWarningMessage checkWarningMessage = null;
		try {
			String warnMessage = ServerApi.getInstance(appContext)
					.getWarningMessages(start, end);
			logger.infoIfDebug("warning message is:" + warnMessage);
			checkWarningMessage = JsonParser.fromJson(warnMessage,
					CheckWarningMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return checkWarningMessage;
	}

	// 获取Command响应的数据
	public CommandResponseBase getCommandResponse() {
		CommandResponseBase commandResponseBase = null;
		try {
			String commandResponse = ServerApi.getInstance(appContext)
					.fetchCommandResponse();
			logger.debugIfDebug("commandResponse===" + commandResponse);
			commandResponseBase = JsonParser.fromJson(commandResponse,
					CommandResponseBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commandResponseBase;

	}

	// 更改用户密码
	public UserInfoBase changePassword(String username, String oldPass,
			String newPass) {
		// changePasswordByPhone, changePassword and changePhone all return UserInfoBase, so
		// callers read the same shape whichever route changed the account.
		UserInfoBase userInfoBase = null;
		try {
			String change = ServerApi.getInstance(appContext)
					.changePasswordByOldPassword(username, oldPass, newPass);
			logger.infoIfDebug("change passwd:" + change);
			userInfoBase = JsonParser.fromJson(change, UserInfoBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoBase;
	}

	// 验证新手机号码更换账号手机
	public UserInfoBase changePhone(String username, String phone,
			String verifyCode, String password) {
		UserInfoBase userInfoBase = null;
		try {
			String change = ServerApi.getInstance(appContext).changePhone(
					username, phone, verifyCode, password);
			logger.infoIfDebug("change phone:" + change);
			userInfoBase = JsonParser.fromJson(change, UserInfoBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoBase;
	}

	// 添加设备信息
	public ChangeDevicesInfonBase addDeviceInfo(String sn,
			String mac, String name, String type, String address,
			String lat, String lng, String city,
			String ssid, String wifiPassword, String ip) {
		ChangeDevicesInfonBase changeDevicesInfonBase = null;
		try {
			String s = ServerApi.getInstance(appContext)
					.updateDeviceInfoFull(sn, mac, name, type,
							address, lat, lng, city,
							ssid, wifiPassword, ip);
			logger.debugIfDebug("devices info:===>" + s);
			changeDevicesInfonBase = JsonParser.fromJson(s,
					ChangeDevicesInfonBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changeDevicesInfonBase;
	}

	/**
	 * With fromCache true, this returns the row cached under the PM2.5 key with empty code and
	 * category, and only if it has an update time; areaCode is ignored. The network path saves
	 * nothing, and no method in this class writes that key.
	 */
	public PM25Base getPm25Data(String areaCode, boolean fromCache) {
		PM25Base pm25Base = null;
		try {
			String result = null;
			if (fromCache) {
				CacheEntry airQua = AirQuaDatabase.getInstance(appContext)
						.getAirQua("/devices/get_pm25_data.json", "", "");
				if (airQua != null && !TextUtils.isEmpty(airQua.getUpdateTime())) {
					result = airQua.getData();
				}
				logger.infoIfDebug("pm25 is:" + result);
			} else {
				result = ServerApi.getInstance(appContext).getPm25Data(areaCode);
				logger.infoIfDebug("pm25 is:" + result);
			}
			pm25Base = JsonParser.fromJson(result, PM25Base.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pm25Base;
	}

	/**
	 * With fromCache true, only the "forecast3d" cache is returned. Otherwise fresh data is
	 * requested. If its first ForecastDay entry has all of Fa through Fi non-empty, the reply is cached. If
	 * not, its empty fields may be filled from the cache.
	 */
	public WeatherBase getWeatherForecast(String areaId, String type,
			boolean fromCache) {
		WeatherBase weatherBase = null;
		try {
			String result = null;
			if (fromCache) {
				// The cached row's data is used without any update-time check, whatever its age.
				CacheEntry airQua = AirQuaDatabase.getInstance(appContext)
						.getAirQua("forecast3d", "", "");
				result = airQua.getData();
			} else {
				result = ServerApi.getInstance(appContext).getDataByUrl(
						areaId, type);
				WeatherBase jsonObject0 = JsonParser.fromJson(result, WeatherBase.class);
				// flag stays false when F is missing, F1 is missing or F1 is empty, so any of
				// those replies goes down the patch path below.
				boolean flag = false;
				if (jsonObject0.getF() != null
						&& jsonObject0.getF().getF1() != null) {
					List<ForecastDay> f1 = jsonObject0.getF().getF1();
					if (f1.size() > 0) {
						ForecastDay today = f1.get(0);
						if (!TextUtils.isEmpty(today.getFa())
								&& !TextUtils.isEmpty(today.getFb())
								&& !TextUtils.isEmpty(today.getFc())
								&& !TextUtils.isEmpty(today.getFd())
								&& !TextUtils.isEmpty(today.getFe())
								&& !TextUtils.isEmpty(today.getFf())
								&& !TextUtils.isEmpty(today.getFg())
								&& !TextUtils.isEmpty(today.getFh())
								&& !TextUtils.isEmpty(today.getFi())) {
							flag = true;
						}
					}
				}
				if (flag) {
					CacheEntry cacheEntry = new CacheEntry();
					cacheEntry.setType("forecast3d");
					cacheEntry.setDeviceCode("");
					cacheEntry.setCategory("");
					cacheEntry.setUpdateTime(System.currentTimeMillis() + "");
					cacheEntry.setData(result);
					AirQuaDatabase.getInstance(appContext).saveAirQua(cacheEntry);
				} else {
					// An incomplete reply consults the cached forecast only when the cached row
					// holds data; otherwise the fresh reply is returned unchanged.
					CacheEntry airQua = AirQuaDatabase.getInstance(appContext)
							.getAirQua("forecast3d", "", "");
					if (!TextUtils.isEmpty(airQua.getData())) {
						// 取出缓存的日期，判断是否和上次保存的日期一致，不一致，直接返回接口数据
						boolean isSameDay = TextUtils
								.equals(CurveUtil.getDayOfMonth(Long
										.parseLong(airQua.getUpdateTime())),
										CurveUtil.getDayOfMonth(System
												.currentTimeMillis()));
						// On a mismatch of the two dates, result keeps the fresh, incomplete reply
						// unchanged.
						if (isSameDay) {
							Gson gson = new Gson();
							WeatherBase jsonObject1 = JsonParser.fromJson(
									airQua.getData(), WeatherBase.class);
							if (jsonObject0.getF() != null
									&& jsonObject0.getF().getF1() != null) {
								List<ForecastDay> f1 = jsonObject0.getF()
										.getF1();
								if (f1.size() > 0) {
									ForecastDay weatherImageInfo1 = f1
											.get(0);
									// Missing fields are filled from the cached first day's Ori
									// getters, not its Fa through Fi getters. For example, if only
									// Fc is empty in the fresh reply, Fc takes the cached
									// getOriFc() value and the other eight fields keep what was
									// received.
									ForecastDay weatherImageInfo2 = jsonObject1
											.getF().getF1().get(0);

									if (TextUtils.isEmpty(weatherImageInfo1
											.getFa())) {
										weatherImageInfo1.setFa(weatherImageInfo2
												.getOriFa());
									}
									if (TextUtils.isEmpty(weatherImageInfo1
											.getFb())) {
										weatherImageInfo1.setFb(weatherImageInfo2
												.getOriFb());
									}
									if (TextUtils.isEmpty(weatherImageInfo1
											.getFc())) {
										weatherImageInfo1.setFc(weatherImageInfo2
												.getOriFc());
									}
									if (TextUtils.isEmpty(weatherImageInfo1
											.getFd())) {
										weatherImageInfo1.setFd(weatherImageInfo2
												.getOriFd());
									}
									if (TextUtils.isEmpty(weatherImageInfo1
											.getFe())) {
										weatherImageInfo1.setFe(weatherImageInfo2
												.getOriFe());
									}
									if (TextUtils.isEmpty(weatherImageInfo1
											.getFf())) {
										weatherImageInfo1.setFf(weatherImageInfo2
												.getOriFf());
									}
									if (TextUtils.isEmpty(weatherImageInfo1
											.getFg())) {
										weatherImageInfo1.setFg(weatherImageInfo2
												.getOriFg());
									}
									if (TextUtils.isEmpty(weatherImageInfo1
											.getFh())) {
										weatherImageInfo1.setFh(weatherImageInfo2
												.getOriFh());
									}
									if (TextUtils.isEmpty(weatherImageInfo1
											.getFi())) {
										weatherImageInfo1.setFi(weatherImageInfo2
												.getOriFi());
									}
								}
							}
							// The patched object is serialized back to JSON so that the single
							// parse at the end handles every path the same way. The patched reply
							// is not written to the cache.
							result = gson.toJson(jsonObject0);
						}
					}
				}
			}
			weatherBase = JsonParser.fromJson(result, WeatherBase.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weatherBase;
	}

	// 获取实况天气
	public ObserveWeatherBase getObserveWeather(String areaId,
			String type, boolean fromCache) {
		// With fromCache true, only the cache is read. Otherwise the reply is cached only when L1,
		// L2, L3, L4 and L7 are all non-empty. An incomplete reply is still returned as it is,
		// with no fallback to the cache.
		ObserveWeatherBase weatherBase = null;
		try {
			String result = null;
			if (fromCache) {
				// As with the forecast, the cached data is taken without checking its update time.
				CacheEntry airQua = AirQuaDatabase.getInstance(appContext)
						.getAirQua("http://webapi.weather.com.cn/data/observe",
								"", "");
				result = airQua.getData();
			} else {
				// Both weather methods make the same getDataByUrl(areaId, type) call. They differ
				// only in the model they parse and the cache key they use, so the two never share
				// a cache row.
				result = ServerApi.getInstance(appContext).getDataByUrl(
						areaId, type);
				ObserveWeatherBase weatherBase0 = JsonParser.fromJson(result,
						ObserveWeatherBase.class);
				boolean flag = false;
				if (weatherBase0.getL() != null) {
					if (!TextUtils.isEmpty(weatherBase0.getL().getL1())
							&& !TextUtils.isEmpty(weatherBase0.getL().getL2())
							&& !TextUtils.isEmpty(weatherBase0.getL().getL3())
							&& !TextUtils.isEmpty(weatherBase0.getL().getL4())
							&& !TextUtils.isEmpty(weatherBase0.getL().getL7())) {
						flag = true;
					}
				}
				// A complete reply overwrites the single row kept under the observe key with empty
				// code and category, replacing any earlier observation.
				if (flag) {
					CacheEntry cacheEntry = new CacheEntry();
					cacheEntry
							.setType("http://webapi.weather.com.cn/data/observe");
					cacheEntry.setDeviceCode("");
					cacheEntry.setCategory("");
					cacheEntry.setUpdateTime(System.currentTimeMillis() + "");
					cacheEntry.setData(result);
					AirQuaDatabase.getInstance(appContext).saveAirQua(cacheEntry);
				}
			}
			logger.infoIfDebug("observe: " + result);
			weatherBase = JsonParser.fromJson(result, ObserveWeatherBase.class);
		} catch (Exception e) {
			e.printStackTrace();

		}

		return weatherBase;
	}
}
