// Stand-in for the OneAPM Android agent's instrumentation: a pass-through that calls what it wraps.
package com.blueware.agent.android.instrumentation;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public class GsonInstrumentation {
	public static <T> T fromJson(Gson gson, String json, Type type) {
		return gson.fromJson(json, type);
	}
}
