// Stand-in for the bundled gson's JsonWriter (com.blueware.com.google.gson.stream.JsonWriter): not
// served here. It is real gson's writer.
package com.blueware.com.google.gson.stream;

import java.io.Writer;

public class JsonWriter extends com.google.gson.stream.JsonWriter {
	public JsonWriter(Writer out) {
		super(out);
	}
}
