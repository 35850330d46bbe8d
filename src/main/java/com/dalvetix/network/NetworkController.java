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
   * One map shared by every request; each call overwrites only its Cookie entry before sending.
   */
  private static final Map<String, String> mHeaders = new HashMap();
  public static final String MEDIA_TYPE = "application/json; charset=utf-8";

  public static void postMap(String paramString, Map paramMap, StringCallback paramStringCallback)
  {
    new StringBuilder(String.valueOf(paramString)).append(paramMap).toString();
    // The cookie is re-read on every call, so each request carries the current
    // MainActivity.oldCookie.
    mHeaders.put("Cookie", MainActivity.oldCookie);
    PostFormBuilder localPostFormBuilder = OkHttpUtils.post().headers(mHeaders).url(paramString);
    Iterator localIterator = paramMap.keySet().iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      // Keys and values go through String.valueOf, so a null value is sent as the text "null".
      localPostFormBuilder.addParams(String.valueOf(localObject), String.valueOf(paramMap.get(localObject)));
    }
    localPostFormBuilder.build().execute(paramStringCallback);
  }

  /**
   * Despite the name, this sends a POST with the string as a JSON body.
   */
  public static void getParamObj(String paramString1, String paramString2, StringCallback paramStringCallback)
  {
    new StringBuilder(String.valueOf(paramString1)).append(paramString2).toString();
    mHeaders.put("Cookie", MainActivity.oldCookie);
    OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).headers(mHeaders).url(paramString1).content(paramString2).build().execute(paramStringCallback);
  }

  public static void getNoParamObj(String paramString, StringCallback paramStringCallback)
  {
    mHeaders.put("Cookie", MainActivity.oldCookie);
    OkHttpUtils.get().headers(mHeaders).url(paramString).build().execute(paramStringCallback);
  }

  public static void postObject(String paramString1, String paramString2, StringCallback paramStringCallback)
  {
    mHeaders.put("Cookie", MainActivity.oldCookie);
    OkHttpUtils.postString().headers(mHeaders).url(paramString1).content(paramString2).build().execute(paramStringCallback);
  }

  public static RequestCall postJSONString(String paramString1, String paramString2, StringCallback paramStringCallback)
  {
    mHeaders.put("Cookie", MainActivity.oldCookie);
    // A null body is sent as an empty JSON object "{}".
    RequestCall localRequestCall = OkHttpUtils.postString().headers(mHeaders).url(paramString1).mediaType(MediaType.parse("application/json; charset=utf-8")).content(paramString2 == null ? "{}" : paramString2).build();
    // The request is started before it is returned, so the caller gets an already executing call.
    localRequestCall.execute(paramStringCallback);
    return localRequestCall;
  }
}
