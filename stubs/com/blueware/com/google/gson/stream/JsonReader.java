// Stand-in for the bundled gson's JsonReader (com.blueware.com.google.gson.stream.JsonReader): not
// served here. It is real gson's reader.
package com.blueware.com.google.gson.stream;

import java.io.Reader;

public class JsonReader extends com.google.gson.stream.JsonReader {
	public JsonReader(Reader in) {
		super(in);
	}
}
