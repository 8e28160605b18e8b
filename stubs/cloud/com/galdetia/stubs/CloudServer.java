/*
 * Stand-in for the app's cloud (UrlBuilder, "airboy.cloud") and weather service (WeatherUrlUtil,
 * "airboy.weather"): a plain loopback server for tests and manual runs, not the real one, which
 * also commands the devices. It keeps in memory what the app sends (users, SMS codes, bindings,
 * settings, feedback) and answers from that and from stubs/cloud/data.json: the devices it knows by
 * sn, their base readings (curves are derived from them by the hour), the areas' weather and air,
 * and the latest app release. Paths are ServerApi's. It also serves the case and tips pages that Home
 * opens ("airboy.cases"): /anli/ and /changshi/, from stubs/cloud/anli.html and changshi.html.
 */
package com.galdetia.stubs;

import static com.galdetia.easylinklibrary.http.ServerApi.*;

import com.galdetia.easylinklibrary.util.AirQualityGrader;
import com.galdetia.easylinklibrary.util.Md5Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class CloudServer {

	private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	private static final List<String> OPEN = Arrays.asList(LOGIN, REGISTER, USER_EXISTS,
			SEND_VERIFY_CODE, RESET_PASSWORD, PM25_DATA, VERSION, EXCEPTION);
	private static final long HOUR = 3600000L;
	private static final String JSON = "application/json;charset=UTF-8";
	/** Not the app's: a device that got the Wi-Fi setup makes itself known here (DeviceServer). */
	private static final String DEVICE_JOIN = "/devices/join.json";

	private final HttpServer server;
	private final JsonObject data;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, Device> devices = new LinkedHashMap<>();
	private final List<Map<String, Object>> messages = new ArrayList<>();
	private final List<String[]> received = new ArrayList<>();

	static class User {
		String password, salt, token, devMac = "";
		List<Map<String, Object>> responses = new ArrayList<>();
	}

	static class Device {
		String sn, mac, type, icon, name, owner, parent = "", loginTime, ssid;
		int pattern;
		boolean online = true;
		JsonObject readings;
		Map<String, Integer> state = new LinkedHashMap<>();
	}

	/** A device that drops off the network (true) or comes back. */
	public void setOnline(String sn, boolean online) {
		devices.get(sn).online = online;
	}

	/** The last verify code "sent by SMS" to the phone, or null. */
	public static String lastCode(String phone) {
		return smsCodes.get(phone);
	}

	public CloudServer(int port) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/cloud/data.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		String now = time("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
		for (JsonElement e : data.getAsJsonArray("devices")) {
			JsonObject o = e.getAsJsonObject();
			Device d = new Device();
			d.sn = o.get("sn").getAsString();
			d.mac = o.get("mac_address").getAsString();
			d.type = o.get("device_type_info").getAsString();
			d.icon = o.has("device_iconid") ? o.get("device_iconid").getAsString() : "other_selector";
			d.readings = o.getAsJsonObject("readings");
			d.parent = o.has("parent_sn") ? o.get("parent_sn").getAsString() : "";
			d.loginTime = now;
			devices.put(d.sn, d);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		CloudServer cloud = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8084);
		cloud.start();
		System.out.println("CloudServer on 127.0.0.1:" + cloud.getPort() + "  (-Dairboy.cloud=http://127.0.0.1:"
				+ cloud.getPort() + " -Dairboy.weather=http://127.0.0.1:" + cloud.getPort() + "/data/)");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> p = new HashMap<String, String>() {
				@Override
				public String get(Object key) {
					return getOrDefault(key, "");
				}
			};
			for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
				int i = pair.indexOf('=');
				if (!pair.isEmpty())
					p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
			}
			if (path.matches("/zhili/[abc][12]\\.jpg")) {
				reply(ex, 200, image(path), "image/jpeg");
			} else if (path.matches("/(anli|changshi)/")) {
				reply(ex, 200, Files.readAllBytes(Paths.get("stubs/cloud" + path.replaceAll("/$", ".html"))), "text/html;charset=UTF-8");
			} else if (path.startsWith("/apk/")) {
				reply(ex, 200, apk(), "application/vnd.android.package-archive");
			} else if (path.startsWith("/data/")) {
				Object weather = weather(p.get("areaid"), p.get("type"));
				reply(ex, weather == null ? 404 : 200, gson.toJson(weather).getBytes(StandardCharsets.UTF_8), JSON);
			} else if (path.equals(DEVICE_JOIN)) {
				Device d = find(p.get("sn"), p.get("mac_address"));
				if (d != null) {
					d.ssid = p.get("ssid");
					d.loginTime = time("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
				}
				json(ex, d == null ? res("404", "unknown device", null) : res("200", "ok", null));
			} else if (OPEN.contains(path)) {
				json(ex, open(path, p, ex));
			} else {
				User user = users.get(ex.getRequestHeaders().getFirst("username"));
				String token = ex.getRequestHeaders().getFirst("token");
				if (user == null || token == null || token.isEmpty()) {
					reply(ex, 401, new byte[0], "text/plain");
				} else if (!token.equals(user.token)) {
					// an expired token: the Code header carries a salt, and HttpSender logs in again with it
					user.salt = Long.toHexString(random.nextLong());
					ex.getResponseHeaders().set("Code", user.salt);
					json(ex, res("401", "token expired", null));
				} else {
					json(ex, signedIn(path, p, ex.getRequestHeaders().getFirst("username"), user));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, new byte[0], "text/plain");
		}
	}

	private Map<String, Object> open(String path, Map<String, String> p, HttpExchange ex) throws Exception {
		String name = p.get("username");
		User user = users.get(name);
		String code = p.get("verify_code");
		switch (path) {
		case LOGIN:
			if (user == null)
				return res("2", "user not registered", null);
			if (p.get("password").isEmpty()) {
				user.salt = Long.toHexString(random.nextLong());
				return res("200", "ok", user.salt);
			}
			if (user.salt == null || !p.get("password").equals(Md5Util.md5(user.salt + user.password)))
				return res("3", "wrong password", null);
			user.salt = null;
			user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			ex.getResponseHeaders().set("Token", user.token);
			return res("200", "ok", user.token);
		case REGISTER:
			if (user != null)
				return res("4", "user already registered", null);
			if (!code.equals(smsCodes.get(name)))
				return res("5", "wrong verify code", null);
			user = new User();
			user.password = p.get("password");
			users.put(name, user);
			smsCodes.remove(name);
			return res("200", "ok", userInfo(name, p.get("city")));
		case USER_EXISTS:
			return res("200", "ok", Map.of("exists", user != null));
		case SEND_VERIFY_CODE:
			String sms = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(name, sms);
			System.out.println("SMS to " + name + ": verify code " + sms);
			return res("200", "ok", null);
		case RESET_PASSWORD:
			if (user == null)
				return res("2", "user not registered", null);
			if (!code.equals(smsCodes.get(name)))
				return res("5", "wrong verify code", null);
			smsCodes.remove(name);
			user.password = p.get("password");
			user.token = null;
			return res("200", "ok", userInfo(name, ""));
		case PM25_DATA:
			for (Map.Entry<String, JsonElement> area : data.getAsJsonObject("areas").entrySet()) {
				JsonObject a = area.getValue().getAsJsonObject();
				if (area.getKey().equals(p.get("city")) || a.get("city").getAsString().equals(p.get("city"))) {
					Map<String, Object> pm = gson.fromJson(a.get("pm25"), Map.class);
					int aqi = Integer.parseInt((String) pm.get("aqi"));
					int level = aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6;
					pm.put("level", level + "");
					pm.put("quality", new String[] { "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染" }[level - 1]);
					pm.put("time_point", time("yyyy-MM-dd HH:00:00", System.currentTimeMillis()));
					return res("200", "ok", pm);
				}
			}
			return res("404", "unknown city", null);
		case VERSION:
			JsonElement release = data.getAsJsonObject("versions").get(p.get("app_name"));
			if (release == null)
				return res("404", "unknown app", null);
			Map<String, Object> version = gson.fromJson(release, Map.class);
			version.put("apk_url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/apk/" + p.get("app_name") + ".apk");
			version.put("apk_size", apk().length + "");
			version.put("apk_md5_code", md5(apk()));
			return res("200", "ok", version);
		default: // EXCEPTION
			received.add(new String[] { path, name, p.get("exception") });
			return res("200", "ok", null);
		}
	}

	private Map<String, Object> signedIn(String path, Map<String, String> p, String name, User user) throws Exception {
		Device d = find(p.get("sn"), p.get("mac_address"));
		boolean mine = d != null && name.equals(d.owner);
		switch (path) {
		case CHANGE_PASSWORD:
			if (!user.password.equals(p.get("old_password")))
				return res("3", "wrong password", null);
			user.password = p.get("new_password");
			return res("200", "ok", userInfo(name, ""));
		case CHANGE_PHONE:
			String phone = p.get("phone");
			if (!p.get("verify_code").equals(smsCodes.get(phone)))
				return res("5", "wrong verify code", null);
			if (!user.password.equals(p.get("password")))
				return res("3", "wrong password", null);
			if (users.containsKey(phone))
				return res("4", "user already registered", null);
			smsCodes.remove(phone);
			users.put(phone, users.remove(name));
			for (Device each : devices.values())
				each.owner = name.equals(each.owner) ? phone : each.owner;
			for (Map<String, Object> m : messages)
				m.replace("username", name, phone);
			return res("200", "phone number changed", userInfo(phone, ""));
		case DEVICES:
			List<Object> list = new ArrayList<>();
			for (Device each : devices.values())
				if (name.equals(each.owner))
					list.add(entity(each));
			return res("200", "ok", list);
		case UPDATE_DEVICE:
			if (d == null)
				return res("404", "device not online", null);
			if (d.owner != null && !mine)
				return res("409", "device bound by another user", null);
			if (d.owner == null) {
				d.owner = name;
				warn(d);
			}
			d.name = p.get("devicename").isEmpty() ? d.name : p.get("devicename");
			return res("200", "ok", entity(d));
		case CONFIG_DEVICE:
			// the configured device: one that nobody has bound and that joined the Wi-Fi the setup named
			for (Device each : devices.values())
				if (d == null && each.owner == null && p.get("ssid").equals(each.ssid))
					d = each;
			if (d == null)
				return res("404", "no new device online", null);
			return res("200", "ok", entity(d));
		case UNBIND_DEVICE:
			if (!mine)
				return res("404", "device not bound", null);
			d.owner = null;
			d.parent = "";
			return res("200", "ok", null);
		case BIND_MASTER:
			Device master = find("", p.get("master_mac"));
			if (master == null || !name.equals(master.owner))
				return res("404", "master not bound", null);
			for (String mac : p.get("macs").split(",")) {
				Device slave = find("", mac);
				if (slave != null && name.equals(slave.owner))
					slave.parent = master.sn;
			}
			return res("200", "ok", null);
		case DEVICES_ONLINE:
			List<Object> online = new ArrayList<>();
			for (String mac : p.get("macs").split(","))
				online.add(Map.of("mac", mac, "online", find("", mac) != null && find("", mac).online));
			return res("200", "ok", online);
		case GET_SMART_PATTERN:
			return mine ? res("200", "ok", Map.of("pattern", d.pattern + "")) : res("404", "device not bound", null);
		case SET_SMART_PATTERN:
			if (!mine)
				return res("404", "device not bound", null);
			d.pattern = Integer.parseInt(p.get("pattern"));
			return res("200", "ok", null);
		case CURRENT_DATA:
			List<Object> items = new ArrayList<>();
			for (String sn : p.get("sns").split(","))
				if (devices.containsKey(sn) && name.equals(devices.get(sn).owner))
					currentData(devices.get(sn), items);
			return res("200", "ok", items);
		case HISTORY_DATA:
			if (!mine || d.readings == null || !d.readings.has(p.get("code")))
				return res("404", "no data", null);
			return res("200", "ok", Map.of("values", history(d.readings.get(p.get("code")).getAsDouble(),
					p.get("start"), p.get("end"), Integer.parseInt(p.get("type")))));
		case WARNING_MESSAGES:
			List<Object> found = new ArrayList<>();
			String from = digits(p.get("start")), to = digits(p.get("end"));
			for (Map<String, Object> m : messages) {
				String at = digits((String) m.get("created_date"));
				if (name.equals(m.get("username")) && (from.isEmpty() || at.compareTo(from) >= 0)
						&& (to.isEmpty() || at.compareTo(to) <= 0))
					found.add(m);
			}
			return res("200", "ok", found);
		case WARNING_MESSAGE_INFO:
		case CASE_MESSAGE_INFO:
			for (Map<String, Object> m : messages)
				if (name.equals(m.get("username")) && String.valueOf(m.get("id")).equals(p.get("id")))
					return res("200", "ok", m);
			return res("404", "no such message", null);
		case SEND_COMMAND:
			if (!mine)
				return res("404", "device not bound", null);
			String content = p.get("content");
			if (content.startsWith("{"))
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(content).getAsJsonObject().entrySet())
					d.state.put(e.getKey(), e.getValue().getAsInt());
			if ("0814".equals(p.get("cmd")) && d.state.get("mod") != 0) // sleep is mode 2, auto (0815) mode 1
				d.state.put("mod", 2);
			Map<String, Object> response = new LinkedHashMap<>();
			response.put("cmd", p.get("cmd"));
			response.put("content", "0710".equals(p.get("cmd")) ? shake(d) : "{\"stt\":\"" + state(d) + "\"}");
			response.put("data", p.get("data"));
			response.put("seq", Integer.parseInt(p.get("seq")));
			response.put("sn", d.sn);
			response.put("typ", "res");
			user.responses.add(response);
			user.devMac = d.mac;
			return res("200", "ok", null);
		case COMMAND_RESPONSE:
			Map<String, Object> answer = res("200", "ok", new ArrayList<>(user.responses));
			answer.put("devMac", user.devMac);
			user.responses.clear();
			return answer;
		case FEEDBACK:
			if (p.get("content").trim().isEmpty())
				return res("400", "empty feedback", null);
			received.add(new String[] { path, name, p.get("content") });
			return res("200", "ok", null);
		default:
			return res("404", "no such path", null);
		}
	}

	private Device find(String sn, String mac) {
		for (Device d : devices.values())
			if (!sn.isEmpty() && sn.equals(d.sn) || !mac.isEmpty() && mac.equals(d.mac))
				return d;
		return null;
	}

	private Map<String, Object> entity(Device d) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("sn", d.sn);
		m.put("mac_address", d.mac);
		m.put("devicename", d.name);
		m.put("device_type_info", d.type);
		m.put("device_iconid", d.icon);
		m.put("parent_sn", d.parent);
		m.put("power", String.valueOf(d.state.getOrDefault("pow", 0)));
		m.put("status", "1");
		m.put("smart_mode", d.pattern == 1);
		m.put("online", d.online);
		m.put("login_time", d.loginTime);
		return m;
	}

	private Map<String, Object> userInfo(String name, String city) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("username", name);
		m.put("mobile_phone", name);
		m.put("address", city);
		return m;
	}

	// A reading follows the hour of the day around the device's base value.
	private static double at(double base, long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return base * (1 + 0.3 * Math.sin(Math.PI * c.get(Calendar.HOUR_OF_DAY) / 12)
				+ 0.1 * Math.sin(c.get(Calendar.DAY_OF_YEAR)));
	}

	private static double mean(double base, long from, int hours) {
		double sum = 0;
		for (int h = 0; h < hours; h++)
			sum += at(base, from + h * HOUR);
		return sum / hours;
	}

	private void currentData(Device d, List<Object> items) {
		if (d.readings == null)
			return;
		long now = System.currentTimeMillis();
		for (Map.Entry<String, JsonElement> r : d.readings.entrySet()) {
			double base = r.getValue().getAsDouble(), cur = at(base, now), high = cur, low = cur;
			for (int h = 1; h < 24; h++) {
				high = Math.max(high, at(base, now - h * HOUR));
				low = Math.min(low, at(base, now - h * HOUR));
			}
			String code = r.getKey(), current = round(cur);
			if (code.equals("TEM01") || code.equals("HUM01")) // packed: humidity x100 high, temperature x100 low
				current = ((Math.round(at(d.readings.get("HUM01").getAsDouble(), now) * 100) << 16)
						| Math.round(at(d.readings.get("TEM01").getAsDouble(), now) * 100)) + "";
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("device_sn", d.sn);
			m.put("submodule_type_code_number", code);
			m.put("dp_current", current);
			m.put("dp_average", round(mean(base, now - 23 * HOUR, 24)));
			m.put("dp_highest", (float) high);
			m.put("dp_lowest", (float) low);
			m.put("dp_level", AirQualityGrader.gradeLevel(code, (float) cur));
			m.put("dp_date", time("yyyy-MM-dd HH:mm:ss", now));
			m.put("status", "1");
			items.add(m);
		}
	}

	// type 1: by hour, 2: three parts of each day (week_type 1..3), 3: by day; values x100
	private List<Object> history(double base, String start, String end, int type) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Object> values = new ArrayList<>();
		for (long t = f.parse(start).getTime(); t <= f.parse(end).getTime(); t += type == 1 ? HOUR : 24 * HOUR)
			for (int part = 0; part < (type == 2 ? 3 : 1); part++) {
				double v = type == 1 ? at(base, t) : type == 3 ? mean(base, t, 24) : mean(base, t + part * 8 * HOUR, 8);
				values.add(Map.of("time", time(type == 1 ? "yyyy-MM-dd HH" : "yyyy-MM-dd", t),
						"value", Math.round(v * 100) + "", "week_type", type == 2 ? part + 1 : 0));
			}
		return values;
	}

	// A host bound with bad air raises a warning message for its new owner.
	private void warn(Device d) {
		List<Object> content = new ArrayList<>();
		int worst = 0;
		for (String code : new String[] { "PM01", "HCHO01", "TVOC01" })
			if (d.readings != null && d.readings.has(code)) {
				double v = at(d.readings.get(code).getAsDouble(), System.currentTimeMillis());
				String level = AirQualityGrader.gradeLevel(code, (float) v);
				worst = Math.max(worst, Integer.parseInt(level));
				content.add(Map.of("code", code, "level", level, "value", round(v)));
			}
		if (worst < 3)
			return;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", messages.size() + 1);
		m.put("username", d.owner);
		m.put("title", "空气质量预警");
		m.put("brief", "空气质量较差");
		m.put("created_date", time("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
		m.put("content", gson.toJson(content));
		m.put("sn", d.sn);
		m.put("type", 0);
		m.put("isread", false);
		messages.add(m);
	}

	private String shake(Device d) {
		List<Object> ses = new ArrayList<>();
		if (d.readings != null)
			for (Map.Entry<String, JsonElement> r : d.readings.entrySet())
				ses.add(Map.of("stp", r.getKey(), "sda", Math.round(at(r.getValue().getAsDouble(), System.currentTimeMillis()) * 100) + ""));
		return gson.toJson(Map.of("des", List.of(Map.of("sn", d.sn, "ses", ses))));
	}

	// power:timer:speed:lock:mode:0
	private static String state(Device d) {
		String s = "";
		for (String key : new String[] { "pow", "tim", "blr", "chk", "mod" })
			s += d.state.getOrDefault(key, key.equals("blr") ? 1 : 0) + ":"; // fan speeds are 1 to 4
		return s + "0";
	}

	private Object weather(String areaId, String type) {
		JsonObject area = areaId == null ? null : data.getAsJsonObject("areas").getAsJsonObject(areaId);
		long now = System.currentTimeMillis();
		if (area != null && "observe".equals(type)) {
			JsonObject l = area.getAsJsonObject("observe").deepCopy();
			l.addProperty("l7", time("HH:mm", now));
			return Map.of("l", l);
		}
		if (area != null && "forecast3d".equals(type))
			return Map.of("c", Map.of(), "f", Map.of("f0", time("yyyyMMddHHmm", now), "f1", area.get("forecast")));
		return null;
	}

	// Advice images, one solid colour each: red for level 4 ("1"), orange for level 3 ("2"), darker
	// from a (PM2.5) to b (HCHO) to c (TVOC).
	private static byte[] image(String path) throws IOException {
		Color color = new Color(path.charAt(8) == '1' ? 0xF44336 : 0xFF9800);
		for (char c = 'a'; c < path.charAt(7); c++)
			color = color.darker();
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				img.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	private byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			ZipEntry entry = new ZipEntry("version.txt");
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write(data.getAsJsonObject("versions").toString().getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	private static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> res(String code, String msg, Object result) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("result", result);
		return m;
	}

	private void json(HttpExchange ex, Object body) throws IOException {
		reply(ex, 200, gson.toJson(body).getBytes(StandardCharsets.UTF_8), JSON);
	}

	private static void reply(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String round(double v) {
		return String.valueOf(Math.round(v * 100) / 100.0);
	}

	private static String digits(String s) {
		return s.replaceAll("\\D", "");
	}

	private static String time(String pattern, long millis) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}
}
