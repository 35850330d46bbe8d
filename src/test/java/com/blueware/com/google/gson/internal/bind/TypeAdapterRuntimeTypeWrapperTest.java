/*
 * Checks how TypeAdapterRuntimeTypeWrapper picks the adapter for a value declared as Goods that is
 * a Medicine at run time. Given Gson's reflective adapter for Goods, it switches to Medicine's, so
 * the subclass field is written too. Given a hand-written adapter for Goods, it keeps that one.
 */
package com.blueware.com.google.gson.internal.bind;

import static org.junit.Assert.assertEquals;

import com.blueware.com.google.gson.Gson;
import com.blueware.com.google.gson.TypeAdapter;
import com.blueware.com.google.gson.reflect.TypeToken;
import com.blueware.com.google.gson.stream.JsonReader;
import com.blueware.com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;
import java.io.StringWriter;

public class TypeAdapterRuntimeTypeWrapperTest {

	static class Goods {
		String name = "阿莫西林胶囊";
	}

	static class Medicine extends Goods {
		String specification = "0.25g*24粒";
	}

	private final Gson gson = new Gson();

	private String write(TypeAdapter<Goods> declared, Goods value) throws IOException {
		StringWriter text = new StringWriter();
		new TypeAdapterRuntimeTypeWrapper<Goods>(gson, declared, Goods.class).write(new JsonWriter(text), value);
		return text.toString();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void writesTheRuntimeTypesFields() throws IOException {
		TypeAdapter<Goods> declared = (TypeAdapter<Goods>) gson.getAdapter(TypeToken.get(Goods.class));

		// Gson's reflective adapter writes a class's own fields before the inherited ones, so
		// specification comes first.
		assertEquals("{\"specification\":\"0.25g*24粒\",\"name\":\"阿莫西林胶囊\"}", write(declared, new Medicine()));
	}

	@Test
	public void keepsANonReflectiveDeclaredAdapter() throws IOException {
		TypeAdapter<Goods> byName = new TypeAdapter<Goods>() {
			@Override
			public Goods read(JsonReader in) throws IOException {
				Goods goods = new Goods();
				goods.name = in.nextString();
				return goods;
			}

			@Override
			public void write(JsonWriter out, Goods value) throws IOException {
				out.value(value.name);
			}
		};

		// The custom adapter writes only the name, so specification is left out.
		assertEquals("\"阿莫西林胶囊\"", write(byName, new Medicine()));
	}
}
