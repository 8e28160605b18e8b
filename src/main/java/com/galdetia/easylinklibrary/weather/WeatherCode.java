/*
 * WEATHER_CODES, WEATHER_NAMES and WEATHER_ICONS are parallel lists: code i, name i and icon i
 * belong together, so a new weather kind must go in at the same position in all three. Icons are
 * found from the name, not the code, which makes getDescription's output the input
 * getWeatherTypeId expects. Wind tables are indexed directly by their single-digit code.
 */
package com.galdetia.easylinklibrary.weather;

import com.galdetia.easylinklibrary.R;

import java.util.Arrays;
import java.util.List;

/**
 * 天气预报编码: 天气现象 00..31 和 53, 风向 0..9, 风力 0..9。
 * 未知的编码原样返回, 未知天气的图标是 undefined。
 */
public final class WeatherCode {
	/**
	 * Code 53 sits at index 32, right after "31", so an index is not the code's number; lookups
	 * always go through indexOf.
	 */
	private static final List<String> WEATHER_CODES = Arrays.asList("00", "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
			"26", "27", "28", "29", "30", "31", "53");
	private static final List<String> WEATHER_NAMES = Arrays.asList("晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹",
			"雨夹雪", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨",
			"沙尘暴", "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪", "中到大雪", "大到暴雪", "浮尘",
			"扬沙", "强沙尘暴", "霾");
	private static final int[] WEATHER_ICONS = { R.drawable.sunny, R.drawable.cloudy,
			R.drawable.overcast, R.drawable.shower, R.drawable.thundershower,
			R.drawable.thundershower_with_hail, R.drawable.sleet, R.drawable.light_rain,
			R.drawable.moderate_rain, R.drawable.heavy_rain, R.drawable.storm,
			R.drawable.heavy_storm, R.drawable.severe_storm, R.drawable.snow_flurry,
			R.drawable.light_snow, R.drawable.moderate_snow, R.drawable.heavy_snow,
			R.drawable.snowstorm, R.drawable.foggy, R.drawable.ice_rain, R.drawable.duststorm,
			R.drawable.light_to_moderate_rain, R.drawable.moderate_to_heavy_rain,
			R.drawable.heavy_rain_to_storm, R.drawable.storm_to_heavy_storm,
			R.drawable.heavy_to_severe_storm, R.drawable.light_to_moderate_snow,
			R.drawable.moderate_to_heavy_snow, R.drawable.heavy_snow_to_snowstorm, R.drawable.dust,
			R.drawable.sand, R.drawable.sandstorm, R.drawable.haze };
	private static final String[] WIND_DIRECTIONS = { "无持续风向", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风", "北风",
			"旋转风" };
	private static final String[] WIND_FORCES = { "微风", "3-4级", "4-5级", "5-6级", "6-7级", "7-8级", "8-9级", "9-10级",
			"10-11级", "11-12级" };

	public static String getDescription(String code) {
		// indexOf uses equals, so "1" doesn't match "01". Unmatched input, null included, is
		// returned unchanged.
		int i = WEATHER_CODES.indexOf(code);
		return i < 0 ? code : WEATHER_NAMES.get(i);
	}

	public static String getDirectionName(String code) {
		// \d matches one ASCII digit and matches requires the whole string, so only "0" to "9"
		// index the array, always inside its ten entries.
		return code != null && code.matches("\\d") ? WIND_DIRECTIONS[Integer.parseInt(code)] : code;
	}

	public static String getForceName(String code) {
		return code != null && code.matches("\\d") ? WIND_FORCES[Integer.parseInt(code)] : code;
	}

	public static int getWeatherTypeId(String description) {
		// Takes a name; for example 多云 gives R.drawable.cloudy. A raw code such as "01" matches no
		// name and gives undefined.
		int i = WEATHER_NAMES.indexOf(description);
		return i < 0 ? R.drawable.undefined : WEATHER_ICONS[i];
	}
}
