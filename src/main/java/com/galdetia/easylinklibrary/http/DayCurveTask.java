/*
 * Builds today's hourly curve for one device and key and sends it as message what 30. A cached
 * curve is checked first. Otherwise the hour slots come from CurveUtil.getDayPoints, and history
 * is requested between the first and last slot times. Each slot is filled with its matching value
 * divided by 100 and relabelled with its two-digit hour, and the result is cached. An empty answer
 * still sends the relabelled slots, uncached.
 */
package com.galdetia.easylinklibrary.http;

import android.text.TextUtils;
import android.text.format.Time;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.database.CacheEntry;
import com.galdetia.easylinklibrary.model.DataPointDaysBaseEntity;
import com.galdetia.easylinklibrary.model.PointData;
import com.galdetia.easylinklibrary.model.ValuesEntity;
import com.galdetia.easylinklibrary.util.CurveUtil;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 日曲线的task
 */
class DayCurveTask implements Runnable {
	final CoreService owner;
	private final String deviceSn;
	private final String key;
	DayCurveTask(CoreService coreService, String deviceSn, String key) {
		this.owner=coreService;
		this.deviceSn = deviceSn;
		this.key = key;
	}

	@Override
	public void run() {
		// Keyed by "_CURVE_DAY" plus device and key; a row written in the current hour of today is
		// reused without a request.
		CacheEntry cacheEntry = AirQuaDatabase.getInstance(CoreService.appContext)
				.getAirQua("_CURVE_DAY", deviceSn, key);
		if (cacheEntry != null) {
			String dataJson = cacheEntry.getData();
			if (!TextUtils.isEmpty(dataJson)
					&& !TextUtils.isEmpty(cacheEntry.getUpdateTime())) {
				// A non-numeric update time makes parseLong throw, which ends the task without any
				// message.
				long cacheTime = Long.parseLong(cacheEntry.getUpdateTime());
				// The cached hour is read in the default time zone through Time; the day-of-month
				// check below stops a row from the same hour on an earlier day from matching.
				int hour = CurveUtil.getCurrentHour();
				Time time = new Time();
				time.set(cacheTime);
				int cacheTimeHour = time.hour;
				// 同一天且小时相同，直接使用缓存
				if (hour == cacheTimeHour && dataJson != null
						&& CurveUtil.getDayOfMonth(cacheTime).equals(CurveUtil.getDayOfMonth(System.currentTimeMillis()))) {
					List<PointData> dataList = new ArrayList<PointData>();
					// If the cached JSON fails to parse, nothing is sent, yet the task still
					// returns without requesting fresh data.
					try {
						dataList = JsonParser.fromJson(dataJson,
								new PointDataListType(this).getType());
						owner.sendMessage(
								30, dataList);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			}
		}

		// For a slot time of the form "yyyy-MM-dd HH", the request bound becomes "yyyy-MM-dd
		// HH:00:00" and the label later becomes characters 11 to 12, "HH".
		List<PointData> dataList = CurveUtil.getDayPoints();
		DataPointDaysBaseEntity entity = ApiClient.getInstance(CoreService.appContext)
				.getHistoryData(deviceSn, key,
						dataList.get(0).getTime() + ":00:00",
						dataList.get(dataList.size() - 1).getTime()+ ":00:00",
						1, false, "_CURVE_DAY");
		if (entity != null && entity.getResult() != null
				&& entity.getResult().getValues() != null
				&& entity.getResult().getValues().size() > 0) {
			List<ValuesEntity> avgDayEntities = entity.getResult()
					.getValues();
			// Each slot takes the first value whose time equals its full time; slots with no match
			// keep the value getDayPoints gave them.
			for (int i = 0; i < dataList.size(); i++) {
				for (int j = 0; j < avgDayEntities.size(); j++) {
					if (dataList.get(i).getTime()
							.equals(avgDayEntities.get(j).getTime())) {
						// Values are scaled by 1/100, so "1234" becomes "12.34"; parseFloat throws
						// on a non-numeric value.
						dataList.get(i)
								.setValue(String.valueOf(Float.parseFloat(avgDayEntities.get(j).getValue())
										/ 100));

						break;
					}
				}
				// The label is trimmed only after matching, because matching needs the full time.
				String time = dataList.get(i).getTime();
				time = time.substring(11, 13);
				dataList.get(i).setTime(time);
			}
			CacheEntry saveCache = new CacheEntry();
			saveCache.setType("_CURVE_DAY");
			saveCache.setDeviceCode(deviceSn);
			saveCache.setCategory(key);
			// The trimmed list is what gets cached, so a cache hit sends hour labels directly.
			saveCache.setData(new Gson().toJson(dataList));
			saveCache.setUpdateTime(System.currentTimeMillis()
					+ "");
			AirQuaDatabase.getInstance(CoreService.appContext).saveAirQua(
					saveCache);// 缓存
			owner.sendMessage(30,
					dataList);
			return;
		}
		// With no data, the slots keep their initial values but still get hour labels; nothing is
		// cached, so the next call requests again.
		for (int i = 0; i < dataList.size(); i++) {
			String time = dataList.get(i).getTime();
			time = time.substring(11, 13);
			dataList.get(i).setTime(time);
		}
		owner.sendMessage(30,
				dataList);

	}
}
