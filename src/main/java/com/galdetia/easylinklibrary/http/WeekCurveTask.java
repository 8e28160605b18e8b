/*
 * Builds the weekly curve for one device and key and sends it as message what 31. Without a usable
 * cache row, the day slots come from CurveUtil.getWeekData, and history is requested between the
 * first and last slot dates at midnight. Each slot is filled from a value with the same date and
 * the next week_type, divided by 100, and its date is rewritten with slashes. Only a non-empty
 * answer is cached; otherwise the unfilled slots are sent.
 */
package com.galdetia.easylinklibrary.http;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.database.CacheEntry;
import com.galdetia.easylinklibrary.model.DataPointDaysBaseEntity;
import com.galdetia.easylinklibrary.model.ValuesEntity;
import com.galdetia.easylinklibrary.model.WeekData;
import com.galdetia.easylinklibrary.util.CurveUtil;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 周曲线数据
 */
class WeekCurveTask implements Runnable {

	final CoreService owner;
	private final String deviceSn;
	private final String key;
	WeekCurveTask(CoreService coreService, String deviceSn, String key) {
		
		owner=coreService;
		this.deviceSn = deviceSn;
		this.key = key;
	}

	@Override
	public void run() {
		// Keyed by "_CURVE_WEEK" plus device and key; a row saved on the same date is reused.
		CacheEntry cacheEntry = AirQuaDatabase.getInstance(CoreService.appContext)
				.getAirQua("_CURVE_WEEK", deviceSn, key);
		if (cacheEntry != null) {
			String dataJson = cacheEntry.getData();
			String cacheTime = cacheEntry.getUpdateTime();
			if (!TextUtils.isEmpty(dataJson) && !TextUtils.isEmpty(cacheTime)) {
				// Only the strings getDayOfMonth returns for the saved and the current time are
				// compared.
				String cacheTimeDay = CurveUtil.getDayOfMonth(Long
						.parseLong(cacheTime));
				String dayOfMonth = CurveUtil.getDayOfMonth(System
						.currentTimeMillis());
				List<WeekData> dataList = new ArrayList<WeekData>();
				// 缓存未过期时直接使用缓存
				if (cacheTimeDay.equals(dayOfMonth)) {
					// A parse failure sends nothing, and the task still returns without making a
					// fresh request.
					try {
						dataList = JsonParser.fromJson(dataJson,
								new WeekListToken(this).getType());
						owner.sendMessage(31,
								dataList);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			}
		}
		// The first and last slot dates, each with " 00:00:00" appended, bound the request.
		List<WeekData> dataList = CurveUtil.getWeekData();
		DataPointDaysBaseEntity entity = ApiClient.getInstance(CoreService.appContext)
				.getHistoryData(deviceSn, key,
						dataList.get(0).getData() + " 00:00:00",
						dataList.get(dataList.size() - 1).getData()+ " 00:00:00",
						2, false, "_CURVE_WEEK");
		if (entity != null && entity.getResult() != null
				&& entity.getResult().getValues() != null
				&& entity.getResult().getValues().size() > 0) {
			List<ValuesEntity> avgDayEntities = entity.getResult()
					.getValues();
			for (int i = 0; i < dataList.size(); i++) {
				for (int j = 0; j < avgDayEntities.size(); j++) {
					// Both the date and the type must match: slot type t pairs with week_type t +
					// 1, so a slot of type 0 takes a value whose week_type is 1.
					if (dataList.get(i).getData()
							.equals(avgDayEntities.get(j).getTime())
							&& dataList.get(i).getType()+1 ==avgDayEntities.get(j).getWeek_type()	){
						// Float division, so a value of "250" becomes 2.5; parseFloat throws on a
						// non-numeric value.
						dataList.get(i)
								.setValue(Float.parseFloat(avgDayEntities.get(j).getValue())/ 100);

						break;
					}
				}
				// Rewritten only after the inner loop, because matching compares the dashed date;
				// "-" is no regex metacharacter, so replaceAll swaps every dash.
				String data = dataList.get(i).getData();
				data = data.replaceAll("-","/");
				dataList.get(i).setData(data);
			}
			CacheEntry saveCache = new CacheEntry();
			saveCache.setType("_CURVE_WEEK");
			saveCache.setDeviceCode(deviceSn);
			saveCache.setCategory(key);
			// The cached list already has slashes, so a cache hit sends it as it is.
			saveCache.setData(new Gson().toJson(dataList));
			saveCache.setUpdateTime(System.currentTimeMillis()+ "");
			AirQuaDatabase.getInstance(CoreService.appContext).saveAirQua(
					saveCache);// 缓存
			owner.sendMessage(31,
					dataList);
			return;
		}
		// With no data, nothing is cached, so each call on this day requests again, and the slots
		// go out with their initial values.
		for (int i = 0; i < dataList.size(); i++) {
			String data = dataList.get(i).getData();
			data = data.replaceAll("-","/");
			dataList.get(i).setData(data);
		}
		owner.sendMessage(31,
				dataList);
	}
}
