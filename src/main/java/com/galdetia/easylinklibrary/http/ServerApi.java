/*
 * Every cloud call goes through post. It pairs up names and values as form fields, builds the full
 * address with UrlBuilder and sends the request with HttpSender; send then reads the reply body as
 * text. Any exception is caught in send and becomes null, so null can mean a network failure or an
 * unreadable body. Weather requests skip post and go out as GET to a WeatherUrlUtil address;
 * getBitmap also uses GET but decodes the reply bytes into a Bitmap. A single instance serves the
 * whole process.
 */
package com.galdetia.easylinklibrary.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.galdetia.easylinklibrary.util.WeatherUrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 云端接口: 每个请求以表单 POST 经 HttpSender 发出, 返回应答文本; 请求失败返回 null
 */
public class ServerApi {

	// 接口路径, 拼在 UrlBuilder 的服务器地址之后
	public static final String LOGIN = "/users/login.json";
	public static final String REGISTER = "/users/register.json";
	public static final String USER_EXISTS = "/users/exists.json";
	public static final String SEND_VERIFY_CODE = "/users/send_verify_code.json";
	public static final String RESET_PASSWORD = "/users/reset_password.json";
	public static final String CHANGE_PASSWORD = "/users/change_password.json";
	public static final String CHANGE_PHONE = "/users/change_phone.json";
	public static final String DEVICES = "/devices.json";
	public static final String UPDATE_DEVICE = "/devices/update.json";
	public static final String CONFIG_DEVICE = "/devices/config.json";
	public static final String UNBIND_DEVICE = "/devices/unbind.json";
	public static final String BIND_MASTER = "/devices/bind_master.json";
	public static final String DEVICES_ONLINE = "/devices/online.json";
	public static final String GET_SMART_PATTERN = "/devices/get_smart_pattern.json";
	public static final String SET_SMART_PATTERN = "/devices/set_smart_pattern.json";
	public static final String PM25_DATA = "/devices/get_pm25_data.json";
	public static final String CURRENT_DATA = "/data_points/current_data.json";
	public static final String HISTORY_DATA = "/data_points/history_data_by_month.json";
	public static final String WARNING_MESSAGES = "/messages/warnings.json";
	public static final String WARNING_MESSAGE_INFO = "/messages/warning_info.json";
	public static final String CASE_MESSAGE_INFO = "/messages/case_info.json";
	public static final String SEND_COMMAND = "/commands/send.json";
	public static final String COMMAND_RESPONSE = "/commands/response.json";
	public static final String VERSION = "/system/get_version.json";
	public static final String FEEDBACK = "/system/feedback.json";
	public static final String EXCEPTION = "/system/exception.json";

	/**
	 * Created on the first getInstance call; the Context given then is kept in this static
	 * instance, and contexts passed later are ignored.
	 */
	private static ServerApi instance;
	private Context context;

	/**
	 * Synchronized so that two threads calling at once cannot build two instances.
	 */
	public static synchronized ServerApi getInstance(Context context) {
		if (instance == null) {
			instance = new ServerApi(context);
		}
		return instance;
	}

	private ServerApi(Context context) {
		this.context = context;
	}

	/**
	 * Passwords go out exactly as given; any hashing is the caller's job.
	 */
	public String login(String username, String password, String verifyCode) {
		return post(LOGIN, "username", username, "password", password,
				"verify_code", verifyCode);
	}

	public String register(String username, String password, String verifyCode,
			String tag, String registrationId, String area, String fileAddress,
			String city) {
		// Fields are sent in the order of the arguments, each under its snake_case name.
		return post(REGISTER, "username", username, "password", password,
				"verify_code", verifyCode, "tag", tag, "registration_id",
				registrationId, "area", area, "file_address", fileAddress,
				"city", city);
	}

	public String checkUserExists(String username) {
		return post(USER_EXISTS, "username", username);
	}

	public String sendVerifyCode(String username) {
		return post(SEND_VERIFY_CODE, "username", username);
	}

	public String changePasswordByVerifyCode(String username, String verifyCode,
			String password) {
		// Resets the password with the SMS code instead of the old password;
		// changePasswordByOldPassword below takes the old password instead.
		return post(RESET_PASSWORD, "username", username, "verify_code",
				verifyCode, "password", password);
	}

	public String changePasswordByOldPassword(String username, String oldPassword,
			String newPassword) {
		return post(CHANGE_PASSWORD, "username", username, "old_password",
				oldPassword, "new_password", newPassword);
	}

	public String changePhone(String username, String phone, String verifyCode,
			String password) {
		return post(CHANGE_PHONE, "username", username, "phone", phone,
				"verify_code", verifyCode, "password", password);
	}

	// 服务器按请求头 username 列出设备
	public String getDevices(String username) {
		return post(DEVICES, "username", username);
	}

	public String updateDeviceInfoBasic(String sn, String mac, String name,
			String type, String address, String lat, String lng, String city) {
		return post(UPDATE_DEVICE, "sn", sn, "mac_address", mac, "devicename",
				name, "device_type_info", type, "address", address, "lat", lat,
				"lng", lng, "city", city);
	}

	public String updateDeviceInfoFull(String sn, String mac, String name,
			String type, String address, String lat, String lng, String city,
			String ssid, String wifiPassword, String ip) {
		// Repeats the fields of updateDeviceInfoBasic and adds ssid, wifi_password and ip.
		return post(CONFIG_DEVICE, "sn", sn, "mac_address", mac, "devicename",
				name, "device_type_info", type, "address", address, "lat", lat,
				"lng", lng, "city", city, "ssid", ssid, "wifi_password",
				wifiPassword, "ip", ip);
	}

	public String unbindDevice(String sn, String mac) {
		return post(UNBIND_DEVICE, "sn", sn, "mac_address", mac);
	}

	public String uploadKjBind(String masterMac, List<String> macs) {
		// The MAC list is joined with commas, so [a, b] becomes "a,b"; an empty list sends an
		// empty string.
		return post(BIND_MASTER, "master_mac", masterMac, "macs",
				TextUtils.join(",", macs));
	}

	public String checkDeviceOnline(List<String> macs) {
		return post(DEVICES_ONLINE, "macs", TextUtils.join(",", macs));
	}

	public String getSmartPattern(String mac) {
		return post(GET_SMART_PATTERN, "mac_address", mac);
	}

	public String setSmartPattern(String mac, int pattern, String start,
			String end) {
		// pattern is sent as its decimal text, so 2 becomes "2".
		return post(SET_SMART_PATTERN, "mac_address", mac, "pattern", pattern
				+ "", "start", start, "end", end);
	}

	public String getPm25Data(String city) {
		return post(PM25_DATA, "city", city);
	}

	public String getCurrentData(List<String> sns) {
		return post(CURRENT_DATA, "sns", TextUtils.join(",", sns));
	}

	// type: 1 按小时, 2 按周 (每天三段), 3 按天
	public String getHistoryData(String sn, String code, String start,
			String end, int type) {
		// type is sent as text, the same way as pattern.
		return post(HISTORY_DATA, "sn", sn, "code", code, "start", start,
				"end", end, "type", type + "");
	}

	public String getWarningMessages(String start, String end) {
		return post(WARNING_MESSAGES, "start", start, "end", end);
	}

	public String getWarningMessageInfo(String id) {
		return post(WARNING_MESSAGE_INFO, "id", id);
	}

	public String getCaseMessageInfo(String id) {
		return post(CASE_MESSAGE_INFO, "id", id);
	}

	public String sendCommand(String version, String sn, String requestType,
			String seq, String addressType, String cmd, String content,
			String data, String role) {
		return post(SEND_COMMAND, "ver", version, "sn", sn, "typ", requestType,
				"seq", seq, "address_type", addressType, "cmd", cmd,
				"content", content, "data", data, "role", role);
	}

	public String fetchCommandResponse() {
		// Passes no pairs, so an empty form is posted.
		return post(COMMAND_RESPONSE);
	}

	public String getVersion(String appName, String version) {
		return post(VERSION, "app_name", appName, "version", version);
	}

	public String addUserOpinion(String username, String content) {
		return post(FEEDBACK, "username", username, "content", content);
	}

	public String uploadException(String username, String appName,
			String version, String platform, String exception, String time) {
		return post(EXCEPTION, "username", username, "app_name", appName,
				"version", version, "platform", platform, "exception",
				exception, "time", time);
	}

	// 天气: type 为 observe 或 forecast3d
	public String getDataByUrl(String areaId, String type) {
		// No form and GET; the whole address comes from WeatherUrlUtil, not UrlBuilder.
		return send(WeatherUrlUtil.buildUrl(areaId, type), null, HttpMethod.GET);
	}

	public Bitmap getBitmap(String url) {
		try {
			// The whole body is read into memory before decoding. A failed request, empty data or
			// bytes that cannot be decoded all end as null.
			byte[] data = EntityUtils.toByteArray(HttpSender.getInstance(context)
					.request(url, null, null, HttpMethod.GET, false));
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 参数按 名称, 值 成对传入
	private String post(String path, String... pairs) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Steps two at a time: ("sn", s, "mac_address", m) gives two fields. An odd count makes
		// pairs[i + 1] throw ArrayIndexOutOfBoundsException, and that escapes, because post has no
		// catch.
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		// UrlBuilder turns the relative path into the full server address.
		return send(UrlBuilder.buildUrl(path), params, HttpMethod.POST);
	}

	private String send(String url, List<BasicNameValuePair> params,
			HttpMethod method) {
		try {
			HttpEntity entity = HttpSender.getInstance(context).request(url,
					params, null, method, false);
			// UTF-8 is used only when the reply names no charset of its own.
			return EntityUtils.toString(entity, HTTP.UTF_8);
		} catch (Exception e) {
			// Any failure, including a null entity, is printed and reported as null.
			e.printStackTrace();
			return null;
		}
	}
}
