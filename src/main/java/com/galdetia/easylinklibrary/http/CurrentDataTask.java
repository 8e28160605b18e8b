/*
 * Fetches current readings for a list of devices, copies each result into a CurrentDataModel and
 * sends the list as message what 19. A successful response is also cached as JSON under the path
 * "/data_points/current_data.json" with empty device and category. When the request yields null,
 * the last cached list is parsed and sent instead.
 */
package com.galdetia.easylinklibrary.http;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.database.CacheEntry;
import com.galdetia.easylinklibrary.model.CollectCurrentDataBase;
import com.galdetia.easylinklibrary.model.CurrentDataModel;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class CurrentDataTask implements Runnable {
	final CoreService owner;
	private final List deviceList;

	CurrentDataTask(CoreService coreService, List deviceList) {
		this.owner=coreService;
		this.deviceList = deviceList;
	}

	@Override
	public void run() {

		owner.logger.infoIfDebug("collect--------------------->>>>");
		// Starts empty, so a null response with no usable cache row still sends an empty list.
		List CurrentDataModeList = new ArrayList();
		CollectCurrentDataBase data = ApiClient.getInstance(CoreService.appContext)
				.collectCurrentData(deviceList);
		// A failed request sends the list cached last.
		if (null != data) {
			// 将CollectCurrentDataBase中的数据复制到CurrentDataModeList
			for (int i = 0; i < data.getResult().size(); i++) {
				// Copies field by field; the server's submodule type code number becomes
				// code_number, and parseTH01 is called only after every field is set.
				CurrentDataModel currentDataModel = new CurrentDataModel();

				currentDataModel.setDp_current(data.getResult().get(i)
						.getDp_current());
				currentDataModel.setDp_average(data.getResult().get(i)
						.getDp_average());
				currentDataModel.setDp_highest(data.getResult().get(i)
						.getDp_highest());
				currentDataModel.setDp_lowest(data.getResult().get(i)
						.getDp_lowest());
				currentDataModel.setDp_level(data.getResult().get(i)
						.getDp_level());
				currentDataModel.setDp_date(data.getResult().get(i).getDp_date());
				currentDataModel.setDevice_sn(data.getResult().get(i)
						.getDevice_sn());
				currentDataModel.setStatus(data.getResult().get(i).getStatus());
				currentDataModel.setCode_number(data.getResult().get(i)
						.getSubmodule_type_code_number());
				currentDataModel.parseTH01();
				CurrentDataModeList.add(currentDataModel);
			}
		}
		// 缓存数据
		if (data != null) {

			// Saved whenever the response is non-null, even if it produced an empty list.
			CacheEntry cacheEntry = new CacheEntry();
			cacheEntry.setType("/data_points/current_data.json");
			cacheEntry.setDeviceCode("");
			cacheEntry.setCategory("");
			cacheEntry.setData(new Gson().toJson(CurrentDataModeList));
			// The update time is stored as epoch milliseconds in string form.
			cacheEntry.setUpdateTime(System.currentTimeMillis() + "");
			AirQuaDatabase.getInstance(CoreService.appContext).saveAirQua(cacheEntry);
		} else {
			CacheEntry cacheEntry = AirQuaDatabase.getInstance(CoreService.appContext)
					.getAirQua("/data_points/current_data.json", "", "");
			if (cacheEntry != null) {
				String dataJson = cacheEntry.getData();
				if (!TextUtils.isEmpty(dataJson)) {
					// A parse error is swallowed, leaving the empty list in place.
					try {
						CurrentDataModeList = JsonParser.fromJson(dataJson,
								new CurrentDataListType(this).getType());
					} catch (Exception e) {

					}
				}
				// Guards against the parser returning null, so the list sent is never null.
				if (CurrentDataModeList == null) {
					CurrentDataModeList = new ArrayList();
				}
			}
		}
		// Every path reaches this send, so each run answers with exactly one what 19 message.
		owner.sendMessage(19,
				CurrentDataModeList);

	}

}
