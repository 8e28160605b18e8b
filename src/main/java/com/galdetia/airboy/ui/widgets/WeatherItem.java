/*
 * Forecast cell that inflates home_weather_item into itself and fills an icon and four text fields
 * from one Weather object. The WeatherDay argument decides which of the object's three sets of
 * getters is read.
 */
package com.galdetia.airboy.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.model.Weather;

public class WeatherItem extends RelativeLayout {
	private ImageView iconView;
	private TextView typeView,temperatureView,weekdayView,windView;

	public WeatherItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflated with this as the parent, so the returned view is this layout and the lookups
		// search inside it.
		View v = View.inflate(context, R.layout.home_weather_item,this);
		iconView = (ImageView) v.findViewById(R.id.home_weather_item_im_type);
		typeView = (TextView)v.findViewById(R.id.home_weather_item_tv_type);
		temperatureView = (TextView)v.findViewById(R.id.home_weather_item_tv_temperture);
		weekdayView = (TextView)v.findViewById(R.id.home_weather_item_tv_weekday);
		windView = (TextView)v.findViewById(R.id.home_weather_item_tv_wind);
	}

	/**
	 * TODAY reads the getters prefixed f, TORMOROW those prefixed s, and THEDAYAFTERTORMOROW those
	 * prefixed t. The text shows the day weather, the day wind direction and a night-to-day
	 * temperature range. A null day makes the switch throw NullPointerException.
	 */
	public void bindWeather(WeatherDay day, Weather weather){
		switch (day) {
		case TODAY:
			weekdayView.setText(weather.getfWeekDay());
			typeView.setText(weather.getfDayWeather());
			iconView.setImageResource(weather.getfWeatherIcon());
			// Builds the range as night temperature, unit, "~", day temperature, unit; for example
			// night 12 and day 20 give "12", unit, "~20", unit.
			temperatureView.setText(weather.getfNightTemperature()+getContext().getString(R.string.celsius_unit)+"~"+weather.getfDayTemperature()+getContext().getString(R.string.celsius_unit));
			windView.setText(weather.getfDayWindDir());
			break;
			
		case TORMOROW:
			weekdayView.setText(weather.getsWeekDay());
			typeView.setText(weather.getsDayWeather());
			iconView.setImageResource(weather.getsWeatherIcon());
			temperatureView.setText(weather.getsNightTemperature()+getContext().getString(R.string.celsius_unit)+"~"+weather.getsDayTemperature()+getContext().getString(R.string.celsius_unit));
			windView.setText(weather.getsDayWindDir());
			break;
			
		case THEDAYAFTERTORMOROW:
			weekdayView.setText(weather.gettWeekDay());
			typeView.setText(weather.gettDayWeather());
			iconView.setImageResource(weather.gettWeatherIcon());
			temperatureView.setText(weather.gettNightTemperature()+getContext().getString(R.string.celsius_unit)+"~"+weather.gettDayTemperature()+getContext().getString(R.string.celsius_unit));
			windView.setText(weather.gettDayWindDir());
			break;

		// No branch is reached here for a non-null WeatherDay, since each of the three constants
		// has its own case.
		default:
			break;
		}
	}

}
