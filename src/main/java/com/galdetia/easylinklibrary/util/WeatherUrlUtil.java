/*
 * Builds a signed weather request URL. Area, type and the current minute-level timestamp are
 * appended to a base URL, that string plus an app id is signed with HMAC-SHA1 under a private key,
 * and the Base64 signature is URL-encoded into the key parameter. Any exception along the way
 * makes buildUrl log it and return null.
 */
package com.galdetia.easylinklibrary.util;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WeatherUrlUtil {

	private static Logger logger = LoggerProvider.getLogger("SmartWeatherUrlUtil");
	
	@SuppressLint("SimpleDateFormat")
	public static String buildUrl(String area, String type){
		// Local time as twelve digits down to the minute, so URLs built within the same minute
		// carry the same date.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
		String date = df.format(new Date());
		try{
			return buildSignedUrl(area, type,date);
		}catch (Exception e) {
			logger.errorIfDebug("ex: "+ e.getMessage());
			return null;
		}
	}
	
	private static String buildSignedUrl(String area, String type,String date) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		// The base comes from the system property when it is set, otherwise the built-in default;
		// area and type are appended without URL encoding.
		String url = System.getProperty("airboy.weather", "http://webapi.weather.com.cn/data/") + "?areaid="+area+"&type="+type+"&date="+date+"&appid=";
		String keyTmp="YOUR_APP_ID";
		// The signature covers the URL ending in the full app id, while the returned URL carries
		// only the first six characters of it; an id shorter than six characters makes substring
		// throw, and buildUrl returns null.
		String key = signBase64(url+keyTmp, "YOUR_PRIVATE_KEY");
		String key1 = "YOUR_APP_ID".substring(0, 6);
		return url + key1 + "&key=" + key;
	}
	
	private static byte[] hmacSha1(String value, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
	        byte[] keyBytes = key.getBytes("UTF-8");
	        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
	        Mac mac = Mac.getInstance("HmacSHA1");
	        mac.init(signingKey);
	        byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
	        return rawHmac;
	}
	
	@SuppressLint("NewApi")
	private static String signBase64(String value,String key)throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
	        // NO_WRAP keeps the Base64 output on one line, and URL encoding escapes +, / and = so
	        // the signature survives as a query value.
	        return URLEncoder.encode(Base64.encodeToString(hmacSha1(value, key), Base64.NO_WRAP), "UTF-8");
	}
}
