/*
 * Sends HTTP requests and reports each result to the caller's Handler as a Message whose what is
 * the caller's flag (or -1 on a Volley error) and whose obj is the response text, the error text
 * or an extracted keyword. The two StringRequest overloads queue Volley requests on the shared
 * queue from ExampleApplication. getKeyword and GetbarcodeList instead run a blocking
 * HttpURLConnection on a new thread and read a keyword from the query of the address finally
 * reached. Every path first passes the static MainActivity.oldCookie through SetCookies, which may
 * rewrite it, and then sends that cookie.
 */
package com.dalvetix.tbshopcar.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.normerex.sdk.yyaost.ExampleApplication;
import com.normerex.sdk.yyaost.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class VolleyTools {

	/**
	 * Messages are obtained from and sent through this handler, so the replies run on the thread
	 * its Looper belongs to.
	 */
	private Handler handler;
	public VolleyTools(final Handler handler) {
	this.handler = handler;
	}

	/**
	 * One header map is shared by every request this instance makes, and each call overwrites its
	 * Cookie entry. A request still waiting in the queue therefore sees the cookie written by a
	 * later call.
	 */
	private Map<String, String> mHeaders = new HashMap<String, String>();
	/**
	 * @param httpurl
	 *            接口地址
	 * @param context
	 *            上下文
	 * @param method
	 *            请求方式 1，POST 2，GET 其他，GET
	 * @param values
	 *            post参数
	 * @param flag
	 *            消息回调标识
	 */
	public void StringRequest(final String httpurl, final Context context,
			int method, final Map<String, String> values, final int flag) {
		// SetCookies runs first so that the header below carries the trimmed cookie rather than
		// the raw one.
		SetCookies(MainActivity.oldCookie);
		mHeaders.put("Cookie", MainActivity.oldCookie);

		// Maps the caller's code to a Volley method: 1 gives POST, while 2 and any other value
		// give GET.
		int requesMode = 0;
		switch (method) {
		case 1:
			requesMode = Request.Method.POST;
			break;
		case 2:
			requesMode = Request.Method.GET;
			break;
		default:
			requesMode = Request.Method.GET;
			break;
		}
		StringRequest stringRequest = new StringRequest(requesMode, httpurl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Message msg = handler.obtainMessage();
						msg.obj = response;
						msg.what = flag;
						handler.sendMessage(msg);
						System.out.println("response~" + response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = handler.obtainMessage();
						msg.obj = error.toString();
						msg.what = -1;
						handler.sendMessage(msg);
					}
				})

		{
			// Volley encodes these parameters into the body only for methods that carry one, such
			// as POST.
			@Override
			protected Map<String, String> getParams() {
				return values;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return mHeaders;
			}

			// Decodes the body as UTF-8 whatever charset the response declares, rather than using
			// the Content-Type charset that StringRequest uses by default.
			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				String parsed;
				Response response_ = null;
				try {
					parsed = new String(response.data, "UTF-8");
					response_ = Response.success(parsed,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					// Java always supports UTF-8, so this branch only hands a ParseError to the
					// error listener for form's sake.
					response_ = Response.error(new ParseError(e));
				}
				return response_;
			}

		};

		// 设置不使用缓存
		stringRequest.setShouldCache(false);

		// 设置连接请求服务器超时时间和重试次数
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 0, 1.0f));
		// Adding the request to the queue starts it asynchronously. The 40 000 ms timeout with 0
		// retries set above allows a single attempt before onErrorResponse fires.
		ExampleApplication.getHttpQueues().add(stringRequest);
	}

	/**
	 * Works like the first overload, but copies argument into arg1 of both the success and the
	 * error message so that the handler can tell apart calls with the same flag. The body is
	 * decoded by StringRequest's default charset handling. The policy allows 20 000 ms with one
	 * retry.
	 */
	public void StringRequest(String httpurl, Context context, int method,
			final Map<String, String> values, final int flag, int argument) {
		SetCookies(MainActivity.oldCookie);
		mHeaders.put("Cookie", MainActivity.oldCookie);

		int requesMode = 0;
		switch (method) {
		case 1:
			requesMode = Request.Method.POST;
			break;
		case 2:
			requesMode = Request.Method.GET;
			break;
		default:
			requesMode = Request.Method.GET;
			break;
		}
		StringRequest stringRequest = new StringRequest(requesMode, httpurl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Message msg = handler.obtainMessage();
						msg.arg1 = argument;
						msg.obj = response;
						msg.what = flag;
						handler.sendMessage(msg);
						System.out.println("response~" + response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = handler.obtainMessage();
						msg.arg1 = argument;
						msg.obj = error.toString();
						msg.what = -1;
						handler.sendMessage(msg);
					}
				})

		{
			@Override
			protected Map<String, String> getParams() {
				return values;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return mHeaders;
			}

		};

		// 设置不使用缓存
		stringRequest.setShouldCache(false);

		// 设置连接请求服务器超时时间和重试次数
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
		// With one retry, a request that times out is attempted a second time before the error
		// message is sent.
		ExampleApplication.getHttpQueues().add(stringRequest);
	}

	
	/**
	 * 获取二维搜索出来的keyword
	 * 
	 * @param code
	 * @param flag
	 */
	public void getKeyword(final String code, final int flag) {
		// Runs on a new thread because HttpURLConnection blocks; the result still reaches the
		// handler's thread through sendMessage.
		new Thread() {

			public void run() {
				try {
					// 整理cookie
					SetCookies(MainActivity.oldCookie);
					// The code is appended to Urls.barcode as it stands, with no URL encoding.
					URL url = new URL(Urls.barcode + code);
					HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
					conn.setRequestProperty("Accept-Charset", "utf-8");
					conn.setRequestProperty("contentType", "utf-8");
					conn.setRequestProperty("Cookie", MainActivity.oldCookie);
					conn.setRequestMethod("GET");
					// Only the status and the address redirected to are read, so the connection
					// is closed at once.
					int responseCode = conn.getResponseCode();
					conn.disconnect();
					// Only HTTP 200 produces a message; for any other status the thread ends
					// without sending anything for this flag.
					if (responseCode == HttpURLConnection.HTTP_OK) {
						// getURL gives the address after any redirects the connection followed,
						// and the keyword is read from that address.
						URL finalUrl = conn.getURL();
						String query = finalUrl.getQuery();
						// Example: a final query "a=1&keyWords=red%20car&b=2" splits after
						// "keyWords=" into "red%20car&b=2", keeps "red%20car" before the first &,
						// and decodes it to "red car". The match is case-sensitive.
						if (query.contains("keyWords=")) {
							String keyword = URLDecoder.decode(query.split("keyWords=")[1].split("&")[0],
									"utf-8");
							Message msg = handler.obtainMessage();
							msg.obj = keyword;
							msg.what = flag;
							handler.sendMessage(msg);
						} else {
							// An empty string means no keyword. The catch below sends the same
							// empty string, so the handler cannot tell a missing keyword from a
							// failure.
							Message msg = handler.obtainMessage();
							msg.obj = "";
							msg.what = flag;
							handler.sendMessage(msg);
						}

					}
				} catch (Exception e) {
					Message msg = handler.obtainMessage();
					msg.obj = "";
					msg.what = flag;
					handler.sendMessage(msg);
				}
			};
		}.start();

	}
	/**
	 * 获取接口跳转地址中的keywords
	 * 
	 * @param interfaceurl
	 * @param flag
	 */
	public void GetbarcodeList(final String interfaceurl,final int flag) {
		// Follows the same flow as getKeyword, but the address is Urls.baseUrl plus the caller's
		// path, and the parameter looked for is lower-case "keywords=".
		new Thread() {

			public void run() {
				try {
					// 整理cookie
					SetCookies(MainActivity.oldCookie);
					URL url = new URL(Urls.baseUrl + interfaceurl);
					HttpURLConnection conn =(HttpURLConnection) HttpInstrumentation.openConnection( url.openConnection());
					conn.setRequestProperty("Accept-Charset", "utf-8");
					conn.setRequestProperty("contentType", "utf-8");
					conn.setRequestProperty("Cookie", MainActivity.oldCookie);
					conn.setRequestMethod("GET");
					int responseCode = conn.getResponseCode();
					conn.disconnect();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						URL finalUrl = conn.getURL();
						String query = finalUrl.getQuery();
						if (query.contains("keywords=")) {
							String keyword = URLDecoder.decode(query.split("keywords=")[1].split("&")[0],
									"utf-8");
							Message msg = handler.obtainMessage();
							msg.obj = keyword;
							msg.what = flag;
							handler.sendMessage(msg);
						}else{
							Message msg = handler.obtainMessage();
							msg.obj = "";
							msg.what = flag;
							handler.sendMessage(msg);
						}
					
					}
				} catch (Exception e) {
					Message msg = handler.obtainMessage();
					 msg.obj="";
					msg.what = flag;
					handler.sendMessage(msg);
				}
			};
		}.start();

	}
	
	/**
	 * Rewrites MainActivity.oldCookie as the sessionid part followed by the first uid part whose
	 * number is positive. Nothing changes if there is no such part, or if anything throws, for
	 * example on a null cookie or a non-numeric uid.
	 */
	public  void SetCookies(String cookie) {
		// 只保留 sessionid 和有效的 uid
		try {
			String[] cookies = cookie.split(";");
			String newcookie = "";
			String sessionid = "";
			boolean found = false;
			for (int i = 0; i < cookies.length; i++) {
				if (cookies[i].toLowerCase().contains("sessionid")) {
					// A later sessionid part overwrites an earlier one, but the loop stops at the
					// first positive uid, so parts after it are never examined.
					sessionid = cookies[i] + ";";
				} else if (cookies[i].toLowerCase().contains("uid=")) {
					// Example: "sessionid=ab; uid=42&x=1; other=3" becomes "sessionid=ab;
					// uid=42&x=1;". A uid of 0 or -1 is skipped and the scan continues.
					if (Integer.parseInt(cookies[i].split("uid=")[1].split("&")[0]) > 0) {
						newcookie += cookies[i] + ";";
						found = true;
						break;
					}
				}
			}
			// Without a positive uid the cookie is left as it was, so a sessionid alone never
			// replaces it.
			if (found) {
				MainActivity.oldCookie = sessionid + newcookie;
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Returns true when the text after the first "uid=" and before the next & is anything but
	 * "-1", so "uid=7&k=v" gives true. A null cookie gives false, and so does a cookie without
	 * "uid=", because indexing [1] throws.
	 */
	private boolean isLogin(String oldCookie) {
		boolean result = false;
		if (oldCookie != null) {
			try {
				if (!oldCookie.split("uid=", 2)[1].split("&")[0].equals("-1")) {
					result = true;
				}
			} catch (Exception e) {
			}
		}
		return result;

	}
}
