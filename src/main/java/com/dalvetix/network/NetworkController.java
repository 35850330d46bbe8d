/*
 * Sends HTTP requests through OkHttpUtils and hands each response to a StringCallback. Every
 * method first overwrites the Cookie entry of one shared static header map with
 * MainActivity.oldCookie, so each request carries the cookie current at call time. The methods
 * differ in the HTTP method and body: form fields, raw string content with or without a JSON media
 * type, or a plain GET.
 */
package com.dalvetix.network;

import com.normerex.sdk.yyaost.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;

public class NetworkController
{
  /**
   * Shared by all calls; only the Cookie key is written, so it holds one entry.
   */
  private static final Map<String, String> mHeaders = new HashMap();
  public static final String MEDIA_TYPE = "application/json; charset=utf-8";

  public static void postMap(String url, Map params, StringCallback callback)
  {
    mHeaders.put("Cookie", MainActivity.oldCookie);
    PostFormBuilder builder = OkHttpUtils.post().headers(mHeaders).url(url);
    Iterator iterator = params.keySet().iterator();
    while (iterator.hasNext())
    {
      Object key = iterator.next();
      // String.valueOf turns a null value into the text "null".
      builder.addParams(String.valueOf(key), String.valueOf(params.get(key)));
    }
    builder.build().execute(callback);
  }

  public static void getParamObj(String url, String json, StringCallback callback)
  {
    mHeaders.put("Cookie", MainActivity.oldCookie);
    // Despite the name, this sends a POST with the JSON as its body.
    OkHttpUtils.postString().mediaType(MediaType.parse(MEDIA_TYPE)).headers(mHeaders).url(url).content(json).build().execute(callback);
  }

  public static void getNoParamObj(String url, StringCallback callback)
  {
    mHeaders.put("Cookie", MainActivity.oldCookie);
    OkHttpUtils.get().headers(mHeaders).url(url).build().execute(callback);
  }

  public static void postObject(String url, String content, StringCallback callback)
  {
    mHeaders.put("Cookie", MainActivity.oldCookie);
    // No media type is set here, unlike getParamObj and postJSONString.
    OkHttpUtils.postString().headers(mHeaders).url(url).content(content).build().execute(callback);
  }

  public static RequestCall postJSONString(String url, String json, StringCallback callback)
  {
    mHeaders.put("Cookie", MainActivity.oldCookie);
    // A null json is sent as "{}"; the built call is returned after execute so the caller keeps a
    // handle to it.
    RequestCall call = OkHttpUtils.postString().headers(mHeaders).url(url).mediaType(MediaType.parse(MEDIA_TYPE)).content(json == null ? "{}" : json).build();
    call.execute(callback);
    return call;
  }
}
