// Stand-in for the bundled gson's ReflectiveTypeAdapterFactory
// (com.blueware.com.google.gson.internal.bind): not served here. Only its Adapter is used: the
// field-by-field adapter, which hands on to real gson's reflective adapter for the same type.
package com.blueware.com.google.gson.internal.bind;

import com.blueware.com.google.gson.TypeAdapter;
import com.blueware.com.google.gson.stream.JsonReader;
import com.blueware.com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ReflectiveTypeAdapterFactory {

	public static final class Adapter<T> extends TypeAdapter<T> {
		private final com.google.gson.TypeAdapter<T> adapter;

		public Adapter(com.google.gson.TypeAdapter<T> adapter) {
			this.adapter = adapter;
		}

		@Override
		public T read(JsonReader in) throws IOException {
			return adapter.read(in);
		}

		@Override
		public void write(JsonWriter out, T value) throws IOException {
			adapter.write(out, value);
		}
	}
}
