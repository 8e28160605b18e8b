/*
 * Keeps login, session and setting values in Android SharedPreferences. Instance methods all use
 * the one file opened in the constructor and shared through prefs. The static helpers take a
 * Context on each call and open their own separate files, one for the remote-air values and one
 * for shake. Every write uses commit, which saves synchronously on the calling thread. Getters
 * return an empty string, 0 or a stated default when a key is absent.
 */
package com.galdetia.easylinklibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	/**
	 * Opened once in the constructor; every instance getter and setter below reads or writes this
	 * one file, so values set through one instance are visible through any other built on the same
	 * app Context.
	 */
	public SharedPreferences prefs;
	public Context context;

	public AppPreferences(Context context) {
		this.context = context;
		// MODE_PRIVATE restricts the file to this app.
		prefs = this.context.getSharedPreferences("airqua",
				Context.MODE_PRIVATE);
	}

	public static void setRemoteAirLastModel(Context context,int model){
		// Stored in the remote-air file, not in prefs; getRemoteAirLastModel reads it back with 0
		// as the default when nothing has been saved.
		getRemoteAirPrefs(context).edit().putInt("_SP_REMOTE_AIR_LAST_MODEL", model).commit();
	}
	public static int getRemoteAirLastModel(Context context){
		return getRemoteAirPrefs(context).getInt("_SP_REMOTE_AIR_LAST_MODEL", 0);
	}

	public static void setRemoteAirPower(Context context,int power){
		getRemoteAirPrefs(context).edit().putInt("_SP_REMOTE_AIR_POWER", power).commit();
	}
	public static int getRemoteAirPower(Context context){
		return getRemoteAirPrefs(context).getInt("_SP_REMOTE_AIR_POWER", 0);
	}

	public static void setRemoteAirModelCold(Context context,String data){
		// The cold key is spelled differently from the heat key; its setter and getter share this
		// exact literal, and both must change together or reads fall back to the empty default.
		getRemoteAirPrefs(context).edit().putString("_P_REMOTE_AIR_MODEL_COLD", data).commit();
	}
	public static void setRemoteAirModelHeat(Context context,String data){
		getRemoteAirPrefs(context).edit().putString("_SP_REMOTE_AIR_MODEL_HEAT", data).commit();
	}
	public static String getRemoteAirModelCold(Context context){
		return getRemoteAirPrefs(context).getString("_P_REMOTE_AIR_MODEL_COLD", "");
	}
	public static String getRemoteAirModelHeat(Context context){
		return getRemoteAirPrefs(context).getString("_SP_REMOTE_AIR_MODEL_HEAT", "");
	}
	/**
	 * All remote-air helpers route through here, so the file name is defined in one place; Android
	 * caches SharedPreferences per name, so repeated calls reach the same stored data.
	 */
	public static SharedPreferences getRemoteAirPrefs(Context context){
		return context.getSharedPreferences("_SP_REMOTE_AIR", Context.MODE_PRIVATE);		
	}

	public static void setShakeOn(Context context,boolean on){
		SharedPreferences p = context.getSharedPreferences("_SP_SHAKE",Context.MODE_PRIVATE);
		p.edit().putBoolean("_SP_SHAKE_IS_ON", on).commit();
	}
	public static boolean isShakeOn(Context context){
		// Shake lives in its own file and defaults to true, so it reads as on until
		// setShakeOn(false) has been committed.
		return context.getSharedPreferences("_SP_SHAKE",Context.MODE_PRIVATE).getBoolean("_SP_SHAKE_IS_ON", true);
	}

	public String getUsername() {
		return prefs.getString("username", "");
	}

	/**
	 * login_error is an int, read back by getLoginError with 0 when absent.
	 */
	public void setLoginError(int error) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("login_error", error);
		editor.commit();
	}

	public void setUsername(String username) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("username", username);
		editor.commit();
	}

	public String getPassword() {
		return prefs.getString("password", "");
	}

	public void setPassword(String password) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("password", password);
		editor.commit();
	}

	public String getUuid() {
		return prefs.getString("uuid", "");
	}

	public void setUuid(String uuid) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("uuid", uuid);
		editor.commit();
	}

	public String getCodeTime() {
		return prefs.getString("code_time", "");
	}

	public void setCodeTime(String codeTime) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("code_time", codeTime);
		editor.commit();
	}
	
	public int getLoginError() {
		return prefs.getInt("login_error", 0);
	}
	
	public void setToken(String token) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("token", token);
		editor.commit();
	}
	
	public String getToken() {
		return prefs.getString("token", "");
	}
	
	public void setAutoLogin(String auto) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("auto_login", auto);
		editor.commit();
	}
	
	public String getAutoLogin() {
		return prefs.getString("auto_login", "");
	}
	
	public void setGuideStatus(String guideStatus) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("guide_status", guideStatus);
		editor.commit();
	}
	
	public String getGuideStatus() {
		return prefs.getString("guide_status", "");
	}
	
	public void setLoginStatus(String loginStatus){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("login_status", loginStatus);
		editor.commit();
	}
	
	public String getLoginStatus() {
		return prefs.getString("login_status", "");
	}
	
	public void setSkipLogin(String skipLogin){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("skip_login", skipLogin);
		editor.commit();
	}
	
	public String getSkipLogin() {
		return prefs.getString("skip_login", "");
	}
	
	public void setUserAgent(String userAgent) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("user_agent", userAgent);
		editor.commit();
	}
	
	public String getUserAgent() {
		return prefs.getString("user_agent", "");
	}
	
	public void setCity(String city) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_city", city);
		editor.commit();
	}
	
	public void setLocationCity(String locationCity) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_location_city", locationCity);
		editor.commit();
	}
	
	public void setCityCode(String cityCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_city_code", cityCode);
		editor.commit();
	}
	
	/**
	 * Blanks username, password and token and writes login status "0" and skip login "1"; uuid,
	 * code time, guide status, auto login, user agent and the city keys stay as they were. Each
	 * setter commits on its own, so the five writes are separate and a failure between them leaves
	 * some reset and some not.
	 */
	public void clear() {
		setUsername("");
		setPassword("");
		setToken("");
		setLoginStatus("0");
		setSkipLogin("1");
	}

}
