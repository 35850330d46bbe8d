/*
 * Pulls the JSON array stored under a given key out of a JSONObject or a JSON string and turns it
 * into a List of the given Type with Gson. Null input, an unparseable string or any other input
 * type gives null. A missing key also gives null, while a present array always gives a list, empty
 * if Gson returns null.
 */
package com.dalvetix.tbshopcar.utils;

import android.util.Log;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReponseHandler {
	// 从Json中取出 StoreCartList 列表
	public static <T> List<T> getListFromJsonWithPageEntity(Object joinput, Type type) {
		return getListFromJson(joinput, type, "StoreCartList");
	}

	// 从Json中按给定键取出列表
	public static <T> List<T> getListFromJson(Object joinput, Type type, String objectname) {
		if (joinput == null) {
			return null;
		}
		JSONObject jo = null;
		if (joinput instanceof JSONObject) {
			jo = (JSONObject) joinput;
		} else if (joinput instanceof String) {
			try {
				// On a parse failure jo stays null and the check below returns null.
				jo = JSONObjectInstrumentation.init(joinput.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jo == null) {
			return null;
		}
		// Stays null if getJSONArray throws, which is how a missing key yields null instead of an
		// empty list.
		List<T> entity = null;
		try {
			if (jo.equals("")) {// 如果没有返回数据直接返回null
				return null;
			}
			Log.v("jo", JSONObjectInstrumentation.toString(jo));
			JSONArray jn = jo.getJSONArray(objectname);// 按键获取数组
			String str = String.valueOf(jn);
			Gson gson = new Gson();
			if (!"null".equals(str)) {
				entity = (List<T>) GsonInstrumentation.fromJson(gson, str, type);
			}

			// Example: a present but empty array "[]" ends here as an empty list, not null.
			if (entity == null) {
				entity = new ArrayList<T>();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
}
