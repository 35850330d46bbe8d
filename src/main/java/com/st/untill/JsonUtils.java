package com.st.untill;

import com.google.gson.Gson;

/**
 * Reads a server answer into the given class, field by field name.
 */
public class JsonUtils {
	/**
	 * One shared Gson serves every call. Gson instances are thread-safe.
	 */
	private static final Gson gson = new Gson();

	/**
	 * A null or empty string gives null, not an exception.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}
