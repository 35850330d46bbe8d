// Stand-in for the gson copy the OneAPM agent bundles (com.blueware.com.google.gson.Gson): not
// served here. It hands on to real gson: getAdapter wraps real gson's adapter for the same type,
// and real gson's reflective adapters come back as ReflectiveTypeAdapterFactory.Adapter.
package com.blueware.com.google.gson;

import com.blueware.com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.blueware.com.google.gson.reflect.TypeToken;
import com.blueware.com.google.gson.stream.JsonReader;
import com.blueware.com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class Gson {
	private final com.google.gson.Gson gson = new com.google.gson.Gson();

	@SuppressWarnings("unchecked")
	public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
		final com.google.gson.TypeAdapter<T> adapter = (com.google.gson.TypeAdapter<T>) gson
				.getAdapter(com.google.gson.reflect.TypeToken.get(type.getType()));
		if (adapter instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter) {
			return new ReflectiveTypeAdapterFactory.Adapter<T>(adapter);
		}
		return new TypeAdapter<T>() {
			@Override
			public T read(JsonReader in) throws IOException {
				return adapter.read(in);
			}

			@Override
			public void write(JsonWriter out, T value) throws IOException {
				adapter.write(out, value);
			}
		};
	}
}
