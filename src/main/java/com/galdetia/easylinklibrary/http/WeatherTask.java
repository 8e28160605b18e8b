package com.galdetia.easylinklibrary.http;

import android.database.Cursor;

import com.galdetia.easylinklibrary.database.DatabaseHelper;
import com.galdetia.easylinklibrary.database.DatabaseInstaller;
import com.galdetia.easylinklibrary.model.ObserveWeatherBase;
import com.galdetia.easylinklibrary.model.WeatherBase;

class WeatherTask implements Runnable {
	final CoreService owner;
	private final String cityName;

	WeatherTask(CoreService coreService, String cityName) {
		owner=coreService;
		this.cityName = cityName;
	}

	@Override
	public void run() {
		DatabaseHelper helper;
		helper = new DatabaseHelper(CoreService.appContext);
		boolean installed = new DatabaseInstaller(CoreService.appContext).installDatabase();
		String weatherId = null;
		String sql = "select * from city_table where CITY =?;";
		// A failed copy opens no database, which would leave an empty file that is never copied
		// over. An unknown city, or no copy, leaves weatherId null, and both requests below are
		// still made with it.
		if (installed) {
			Cursor cursor = helper.getReadableDatabase().rawQuery(
					sql, new String[] { String.valueOf(cityName) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				weatherId = cursor.getString(cursor.getColumnIndex("WEATHER_ID"));
			
			}
		
			cursor.close();
		}
		helper.close();

		// Two passes, the first passing true and the second false. Each pass that gets a forecast
		// sends what 0, so listeners may receive it twice.
		for(int i=0;i<2;i++ )
		{
		ObserveWeatherBase weatherBase = ApiClient.getInstance(
				CoreService.appContext).getObserveWeather(weatherId,
				"observe", i==0);
		WeatherBase weatherForecastBase = ApiClient.getInstance(CoreService.appContext)
				.getWeatherForecast(weatherId, "forecast3d", i==0);
		if (weatherBase != null && weatherForecastBase != null
				) {
		
			// Copies the LiveWeather of the observation onto the forecast; if the observation is missing, the
			// forecast is sent without it.
			weatherForecastBase.setL(weatherBase.getL());
		
		}
		if (weatherForecastBase != null) {
				owner.sendMessage(0,
					weatherForecastBase);
		}
		}




	}
}
