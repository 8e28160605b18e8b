/*
 * Sends HTTP calls through one shared instance and logs in again when the server asks for it.
 * request() saves the call's URL, parameters, JSON body, method and encryption flag in fields. An
 * executeX method then builds the Apache request, stores it as currentRequest and hands it to
 * execute(), which adds identity headers and runs it. If a 200 reply carries a Code header,
 * execute() drops the stored token, login() gets a new one, and send() replays the call from the
 * saved fields, so those fields must still describe the current call. Failures come out as
 * unchecked CodeException or as the original exception rethrown.
 */
package com.galdetia.easylinklibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CodeException;
import com.galdetia.easylinklibrary.util.DesCipher;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.Md5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParamBean;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpSender {

	private static HttpSender instance;
	private Context context;
	private AppPreferences settings;
	/**
	 * Public and static: after a re-login, the replay in execute() and send() reads it to decide
	 * how to rebuild the call.
	 */
	public static HttpMethod method;
	private String jsonBody;
	private static String resultCode;
	private static String token;
	public  static String url = null;
	/**
	 * Replaced on every request() by the caller's own list reference, which buildGet and buildPost
	 * read again during a replay.
	 */
	private static List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	/**
	 * The most recently built request; send() resends this same object for DELETE and PUT instead
	 * of building a new one.
	 */
	private static HttpUriRequest currentRequest;
	private static boolean encrypted;
	private Logger logger = LoggerProvider.getLogger("ConnectHelper");

	ArrayList<HttpUriRequest> requests = new ArrayList<HttpUriRequest>();

	/**
	 * Only the Context from the first call is kept; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static synchronized HttpSender getInstance(Context context) {
		if (instance == null)
			return instance = new HttpSender(context);
		return instance;
	}

	private HttpSender(Context context) {
		this.context = context;

	}

	/**
	 * Synchronized because each call overwrites shared fields that a replay depends on. Returns
	 * the entity of a 200 reply; a null method throws NullPointerException at the switch.
	 */
	public synchronized HttpEntity request(String url,
			List<BasicNameValuePair> params, String jsonBody,
			HttpMethod method, boolean encrypted) {
		// Saved before dispatch so that a re-login inside execute() can rebuild exactly this call.
		this.url = url;
		this.params = params;
		this.method = method;
		this.jsonBody = jsonBody;
		this.encrypted = encrypted;
		HttpEntity result = null;
		switch (method) {
		case GET:
			result = executeGet(url, params, encrypted);
			break;
		case POST:
			// A non-null jsonBody takes precedence, and params are then not sent for POST.
			if (jsonBody != null) {
				result = postJson(url, jsonBody, encrypted);
			} else
				result = executePost(url, params, encrypted);
			break;
		case DELETE:
			// DELETE sends only the URL; params are stored but not attached.
			result = executeDelete(url, encrypted);
			break;
		case PUT:
			result = executePut(url, params, encrypted);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Used only for the replay after a re-login. It builds GET and POST again from the saved
	 * fields. DELETE and PUT resend currentRequest, and setHeader replaces its old token header
	 * with the new one. Otherwise it handles headers and status codes the same way as execute().
	 */
	private HttpEntity send(HttpMethod method) {
		// DELETE and PUT resend the last request
		HttpUriRequest request = currentRequest;
		switch (method) {
		case GET:
			request = buildGet(url, params, encrypted);
			currentRequest = request;
			break;
		case POST:
			if (jsonBody != null)
				currentRequest = request = buildJsonPost(url, jsonBody,
						encrypted);
			else
				currentRequest = request = buildPost(url, params, encrypted);
			break;
		case DELETE:
			break;
		case PUT:
			break;
		default:
			break;
		}
		DefaultHttpClient client = createClient();
		settings = new AppPreferences(context);
		String uuid = settings.getUuid();
		request.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		request.setHeader("UUID", uuid);
		request.setHeader("username", settings.getUsername());
		token = settings.getToken();
		// As in execute(), the UUID must be non-null and at least 8 characters long, or substring
		// throws.
		if (encrypted) {
			token = DesCipher.encrypt(token, uuid.substring(0, 8),
					uuid.substring(uuid.length() - 8, uuid.length()));
		}
		if (!TextUtils.isEmpty(token))
			request.setHeader("token", token);
		HttpResponse response;
		try {
			response = client.execute(request);
			if (response == null)
				throw new CodeException("Connect Fail!");
			StatusLine status = response.getStatusLine();
			int code = status.getStatusCode();
			switch (code) {
			case HttpStatus.SC_OK:
				HttpEntity entity = response.getEntity();
				Header[] headers = response.getHeaders("Code");
				if (headers.length > 0) {
					resultCode = headers[0].getValue();
					settings.setToken("");
					token = "";
					BaseRes result = login(resultCode);
					settings.setToken(result.getResult());
					// A further Code header on the replayed reply repeats the login and replay;
					// the final entity is what the original request() returns.
					entity = send(HttpSender.method);
				} else {
					headers = response.getHeaders("Token");
					if (headers.length > 0) {
						resultCode = "";
						token = headers[0].getValue();
						settings.setToken(token);
					}
				}
				return entity;
			case HttpStatus.SC_UNAUTHORIZED:
				throw new CodeException(-3);
			case HttpStatus.SC_NOT_FOUND:
				throw new CodeException(-5);
			default:
				throw new CodeException(-2);
			}
		} catch (Throwable e) {
			// The catch also receives the CodeExceptions thrown above, and they pass through
			// unchanged.
			throw HttpSender.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * If StringEntity rejects the input, the request is still sent with no body.
	 */
	private HttpEntity postJson(String url, String json, boolean encrypted) {
		HttpPost request = new HttpPost(url);
		StringEntity input;
		try {
			input = new StringEntity(json, "UTF-8");
			request.setEntity(input);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		currentRequest = request;
		return execute(request, encrypted);
	}

	private HttpEntity executeGet(String url,
			List<BasicNameValuePair> params, boolean encrypted) {
		StringBuffer urlBuffer = new StringBuffer(url);
		if (params != null && params.size() > 0) {
			urlBuffer.append("?");
			int index = 0;
			for (BasicNameValuePair param : params) {
				urlBuffer.append(param.getName());
				urlBuffer.append("=");
				urlBuffer.append(param.getValue());
				if (params.indexOf(param) != params.size() - 1
						&& params.indexOf(param) >= index)
					urlBuffer.append("&");
				index++;
			}
		}
		logger.infoIfDebug("url=" + urlBuffer.toString());
		HttpGet request = new HttpGet(urlBuffer.toString());
		return execute(request, encrypted);
	}

	private HttpEntity executeDelete(String url,
			boolean encrypted) {
		HttpDelete request = new HttpDelete(url);
		currentRequest = request;
		return execute(request, encrypted);
	}

	/**
	 * Runs one request with headers taken from AppPreferences, which is reread on every call. On
	 * 200 it returns the reply entity; on a Code header it returns the replayed call's entity
	 * instead.
	 */
	private HttpEntity execute(HttpUriRequest request, boolean encrypted) {
		DefaultHttpClient client = createClient();
		settings = new AppPreferences(context);
		request.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		String uuid = settings.getUuid();
		request.setHeader("UUID", uuid);
		request.setHeader("User-Agent", settings.getUserAgent());
		logger.debugIfDebug("userAgent:=====>"+request.getHeaders("User-Agent")[0].getValue());
		request.setHeader("username", settings.getUsername());
		// The stored token is read fresh each time, so a token saved by an earlier reply is the
		// one sent here.
		token = settings.getToken();
		// The DES keys are the first and last 8 characters of the UUID. For a 36-character UUID
		// they are chars 0–7 and 28–35.
		if (encrypted) {
			logger.infoIfDebug("uuid is>>"+uuid);
			logger.infoIfDebug("key1-->"+uuid.substring(0, 8));
			logger.infoIfDebug("key2-->"+uuid.substring(uuid.length() - 8, uuid.length()));
			token = DesCipher.encrypt(token, uuid.substring(0, 8),
					uuid.substring(uuid.length() - 8, uuid.length()));
		}
		// Only a non-empty token, taken after any encryption, becomes a header.
		if (!TextUtils.isEmpty(token))
			request.setHeader("token", token);
		HttpResponse response;
		try {
			response = client.execute(request);
			if (response == null)
				throw new CodeException("Connect Fail!");
			StatusLine status = response.getStatusLine();
			int code = status.getStatusCode();
			logger.infoIfDebug("kkk----->>>httpresponse code..="+code);
			switch (code) {
			case HttpStatus.SC_OK:
				HttpEntity entity = response.getEntity();
				Header[] headers = response.getHeaders("Code");
				// A Code header means the server wants a new login. The saved token is cleared
				// first so the replay cannot reuse it. The new token comes from the login result's
				// getResult().
				if (headers.length > 0) {
					resultCode = headers[0].getValue();
					settings.setToken("");
					token = "";
					BaseRes result = login(resultCode);
					settings.setToken(result.getResult());
					entity = send(HttpSender.method);
				} else {
					// Without a Code header, a Token header replaces the saved token for later
					// calls.
					headers = response.getHeaders("Token");
					if (headers.length > 0) {
						resultCode = "";
						token = headers[0].getValue();
						settings.setToken(token);
					}
				}
				return entity;
			// Status mapping: 401 gives CodeException(-3), 404 gives -5, and every other non-200
			// status gives -2.
			case HttpStatus.SC_UNAUTHORIZED:
				throw new CodeException(-3);
			case HttpStatus.SC_NOT_FOUND:
					throw new CodeException(-5);
			default:
					throw new CodeException(-2);
			}
		} catch (Throwable e) {
			throw HttpSender.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * An empty or null params list sends a POST with no body. Form encoding uses UTF-8.
	 */
	private HttpEntity executePost(String url,
			List<BasicNameValuePair> params, boolean encrypted) {
		HttpPost request = new HttpPost(url);
		if (params != null && params.size() > 0) {
			try {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						params, HTTP.UTF_8);
				request.setEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		logger.infoIfDebug("parama : "+params);
		logger.infoIfDebug("url ="+url);
		currentRequest = request;
		return execute(request, encrypted);
	}

	/**
	 * Records the request in currentRequest as well as returning it, so send() also assigns it on
	 * its own.
	 */
	private HttpPost buildJsonPost(String url, String json,
			boolean encrypted) {
		HttpPost request = new HttpPost(url);
		StringEntity input;
		try {
			input = new StringEntity(json, "UTF-8");
			request.setEntity(input);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		currentRequest = request;
		return request;
	}

	/**
	 * A new client is made for every call, with 30000 ms socket and connection timeouts.
	 */
	private DefaultHttpClient createClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParamBean bean = new HttpConnectionParamBean(
				params);
		bean.setSoTimeout(30000);
		bean.setConnectionTimeout(30000);
		return client;
	}

	/**
	 * Same form-encoding rules as executePost, but sent with PUT.
	 */
	private HttpEntity executePut(String url,
			List<BasicNameValuePair> params, boolean encrypted) {
		HttpPut request = new HttpPut(url);
		if (params != null && params.size() > 0) {
			try {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						params, HTTP.UTF_8);
				request.setEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		currentRequest = request;
		return execute(request, encrypted);
	}

	/**
	 * Builds the same query string as executeGet, but returns the request without sending it, for
	 * send() to run.
	 */
	private HttpGet buildGet(String url,
			List<BasicNameValuePair> params, boolean encrypted) {
		StringBuffer urlBuffer = new StringBuffer(url);
		if (params != null && params.size() > 0) {
			urlBuffer.append("?");
			int index = 0;
			for (BasicNameValuePair param : params) {
				urlBuffer.append(param.getName());
				urlBuffer.append("=");
				urlBuffer.append(param.getValue());
				if (params.indexOf(param) != params.size() - 1
						&& params.indexOf(param) >= index)
					urlBuffer.append("&");
				index++;
			}
		}
		logger.infoIfDebug("url--->"+urlBuffer.toString());
		HttpGet request = new HttpGet(urlBuffer.toString());
		return request;
	}

	/**
	 * Does not touch currentRequest; send() assigns the result itself.
	 */
	private HttpPost buildPost(String url,
			List<BasicNameValuePair> params, boolean encrypted) {
		HttpPost request = new HttpPost(url);
		if (params != null && params.size() > 0) {
			try {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						params, HTTP.UTF_8);
				request.setEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return request;
	}

	/**
	 * Posts the stored username and a password hashed with the server's code to /users/login.json,
	 * sending only the UUID header. Returns the parsed BaseRes on 200. It returns null on any
	 * other status or on an exception, which is only printed.
	 */
	public BaseRes login(String resultCode) {
		HttpPost request = new HttpPost(UrlBuilder.buildUrl("/users/login.json"));
		settings = new AppPreferences(context);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("username", settings.getUsername()));
		String password = settings.getPassword();
		// Example: with code "c", the value sent is md5("c" + md5(storedPassword)), so the plain
		// password is never sent.
		password = Md5Util.md5(resultCode + Md5Util.md5(password));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("verify_code", ""));
		try {
			request.setHeader("UUID", settings.getUuid());
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			StatusLine status = response.getStatusLine();
			int code = status.getStatusCode();
			BaseRes result = null;
			if (code == HttpStatus.SC_OK) {
				String rt = EntityUtils.toString(response.getEntity());
				result = JsonParser.fromJson(rt, BaseRes.class);
				return result;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic casts are erased, so this cast does no runtime check and the original throwable
		// propagates. Because the return type is RuntimeException, callers can write throw in
		// front of the call.
		throw (T) thrown;
	}

}
