// Stand-in for the bundled gson's TypeToken (com.blueware.com.google.gson.reflect.TypeToken): not
// served here. It names a type for Gson.getAdapter, which asks real gson for it.
package com.blueware.com.google.gson.reflect;

import java.lang.reflect.Type;

public class TypeToken<T> {
	private final Type type;

	/**
	 * Unlike gson, there is no protected constructor, so anonymous TypeToken subclasses don't
	 * compile.
	 */
	private TypeToken(Type type) {
		this.type = type;
	}

	public static TypeToken<?> get(Type type) {
		return new TypeToken<Object>(type);
	}

	public final Type getType() {
		return type;
	}
}
