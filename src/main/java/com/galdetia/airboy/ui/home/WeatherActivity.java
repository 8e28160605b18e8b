/*
 * Shows current weather and a three-day forecast from a Weather object, and picks the page
 * background from the day weather. initViews binds the views and shows today's date. initContent
 * then displays any Weather already held by the app. onResult wraps each WeatherBase from the SDK
 * into a Weather, registers it with the app and displays it. Both paths go through showWeather,
 * which needs every view bound first.
 */
package com.galdetia.airboy.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.widgets.WeatherDay;
import com.galdetia.airboy.ui.widgets.WeatherItem;
import com.galdetia.easylinklibrary.weather.WeatherCode;
import com.galdetia.easylinklibrary.model.Weather;
import com.galdetia.easylinklibrary.model.WeatherBase;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.DateUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.Date;

public class WeatherActivity extends BaseActivity {
	private TextView dateView;
	private TextView delayView;
	private TextView cityView;
	private TextView temperatureView;
	private TextView unitView;
	private TextView weatherView;
	private TextView humidityWindView;
	private WeatherItem todayItem;
	private WeatherItem tomorrowItem;
	private WeatherItem dayAfterItem;

	private RelativeLayout rootLayout;
	
	private final Logger logger = LoggerProvider.getLogger("WeatherActivity");

	@SuppressLint("SimpleDateFormat")
	private void showWeather(Weather weatherBean) {
		logger.debugIfDebug(weatherBean.toString());

		String publicTime = weatherBean.getPublicTime();
		String date ;
		if(! CommonUtils.isEmpty(publicTime)){
			Date date2 = DateUtil.parseDate("yyyyMMddHHmm", publicTime);
			date = DateUtil.format(date2, "MM-dd HH:mm");
		}else{
			date = "";
			logger.errorIfDebug("publicTime is null");
		}
		
		delayView.setText(date + getResources().getString(R.string.fabu));
		// Reads the city name saved under key_city and falls back to the unknown string when none
		// is saved.
		String city = getString2("key_city", getResources().getString(R.string.unknown));
		cityView.setText(city);
		temperatureView.setText(weatherBean.getCurTemperature());
		temperatureView.setTypeface(app.typeface);
		unitView.setTypeface(app.typeface);
		humidityWindView.setText(getResources().getString(R.string.humility)
				+ weatherBean.getCurHumid() + "  "
				+ weatherBean.getCurWindDir());
		weatherView.setText(weatherBean.getfDayWeather() + "  "
				+ weatherBean.getfNightTemperature()
				+ getString(R.string.celsius_unit) + " - "
				+ weatherBean.getfDayTemperature()
				+ getString(R.string.celsius_unit));

		// Each forecast item gets the same Weather object and picks its own day by the WeatherDay
		// value.
		todayItem.bindWeather(WeatherDay.TODAY, weatherBean);
		tomorrowItem.bindWeather(WeatherDay.TORMOROW, weatherBean);
		dayAfterItem.bindWeather(WeatherDay.THEDAYAFTERTORMOROW, weatherBean);

		// Pick the background image from the day weather code
		if (matchesCode(weatherBean, "00") || matchesCode(weatherBean, "01")) {
			rootLayout.setBackgroundResource(R.drawable.sunny_bg);
		} else if (matchesCode(weatherBean, "02") || matchesCode(weatherBean, "18")
				|| matchesCode(weatherBean, "20") || matchesCode(weatherBean, "29")
				|| matchesCode(weatherBean, "30") || matchesCode(weatherBean, "31")
				|| matchesCode(weatherBean, "53")) {
			rootLayout.setBackgroundResource(R.drawable.overcast_bg);
		} else if (matchesCode(weatherBean, "03") || matchesCode(weatherBean, "07")
				|| matchesCode(weatherBean, "08") || matchesCode(weatherBean, "09")
				|| matchesCode(weatherBean, "19") || matchesCode(weatherBean, "21")
				|| matchesCode(weatherBean, "22")) {
			rootLayout.setBackgroundResource(R.drawable.rain_bg);
		} else if (matchesCode(weatherBean, "04") || matchesCode(weatherBean, "05")
				|| matchesCode(weatherBean, "10") || matchesCode(weatherBean, "11")
				|| matchesCode(weatherBean, "12") || matchesCode(weatherBean, "23")
				|| matchesCode(weatherBean, "24") || matchesCode(weatherBean, "25")) {
			rootLayout.setBackgroundResource(R.drawable.storm_bg);
		} else {
			rootLayout.setBackgroundResource(R.drawable.snow_bg);
		}
	}


	/**
	 * True when the day weather is missing or matches the given weather code.
	 */
	private boolean matchesCode(Weather weatherBean, String code) {
		return weatherBean.getfDayWeather() == null ? true : weatherBean.getfDayWeather()
				.equals(WeatherCode.getDescription(code));
	}
	@Override
	public void initContent() {
		// Takes the Weather the app already holds for this activity, so the page can show data
		// before the SDK answers. A null result leaves the views as the layout defines them.
		Weather weather = app.getOrCreate(Weather.class, this);
		if (weather != null) {
			
			showWeather(weather);
		}
	}

	@Override
	public void onResult(int SDK_CODE, Object object) {
		// Handles only WeatherBase results, whatever the result code; any other object is ignored.
		if(object instanceof WeatherBase){
			WeatherBase weatherBase = (WeatherBase) object;
			Weather weatherBean = new Weather(weatherBase);
			// Registers the new Weather with the app before showing it.
			app.register(weatherBean, this);
			showWeather(weatherBean);
		}
		
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.home_weather);
		dateView = (TextView) findViewById(R.id.home_weather_tv_date);
		delayView = (TextView) findViewById(R.id.home_weather_tv_timedelay);
		cityView = (TextView) findViewById(R.id.home_weather_tv_city);
		temperatureView = (TextView) findViewById(R.id.home_weather_tv_temperature);
		unitView = (TextView) findViewById(R.id.home_weather_tv_temperature_unit);
		weatherView = (TextView) findViewById(R.id.home_weather_tv_weather);
		humidityWindView = (TextView) findViewById(R.id.home_weather_tv_humility_wind);
		todayItem = (WeatherItem) findViewById(R.id.home_weather_wi_firstday);
		tomorrowItem = (WeatherItem) findViewById(R.id.home_weather_wi_secondday);
		dayAfterItem = (WeatherItem) findViewById(R.id.home_weather_wi_thirday);
		// Shows today's date with a day-of-week name, taken when the views are bound.
		String date = DateUtil.nowFormatted("yyyy.MM.dd  E");
		dateView.setText(date);
		// Binds rootLayout last, and showWeather sets the background on it, so showWeather must
		// not run before initViews.
		rootLayout = (RelativeLayout) findViewById(R.id.home_weahter_rl_root);
	}

}
