// Stand-in for the bundled gson's TypeAdapter (com.blueware.com.google.gson.TypeAdapter): not
// served here. Same contract as real gson's; the readers and writers are real gson's streams.
package com.blueware.com.google.gson;

import com.blueware.com.google.gson.stream.JsonReader;
import com.blueware.com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {
	/**
	 * Only read and write; gson's TypeAdapter also has fromJson, toJson and nullSafe.
	 */
	public abstract T read(JsonReader in) throws IOException;

	public abstract void write(JsonWriter out, T value) throws IOException;
}
