/*
 * Serializes values with the adapter for their runtime class rather than only their declared type,
 * and falls back to the given delegate otherwise. Reading always goes straight to the delegate.
 * Writing first asks getRuntimeType for the value's class. If that differs from the declared type,
 * it fetches a matching adapter from the Gson instance, but keeps the delegate when the new
 * adapter is only reflective and the delegate is not.
 */
package com.blueware.com.google.gson.internal.bind;

import com.blueware.com.google.gson.Gson;
import com.blueware.com.google.gson.TypeAdapter;
import com.blueware.com.google.gson.reflect.TypeToken;
import com.blueware.com.google.gson.stream.JsonReader;
import com.blueware.com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T>
{
  private final Gson gson;
  private final TypeAdapter<T> delegate;
  private final Type declaredType;

  TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter<T> delegate, Type declaredType)
  {
    this.gson = gson;
    this.delegate = delegate;
    this.declaredType = declaredType;
  }

  public T read(JsonReader in)
    throws IOException
  {
    // Reading has no value whose class could be inspected, so the declared type's delegate is used
    // as is.
    return this.delegate.read(in);
  }

  public void write(JsonWriter out, T value)
    throws IOException
  {
    TypeAdapter chosen = this.delegate;
    Type runtimeType = getRuntimeType(this.declaredType, value);
    // Reference comparison: a value of exactly the declared class yields the same Class object and
    // skips the lookup; declared Number with an Integer value looks up the Integer adapter.
    if (runtimeType != this.declaredType) {
      TypeAdapter runtimeAdapter = this.gson.getAdapter(TypeToken.get(runtimeType));
      // Prefer a user-registered delegate over the generic reflective adapter
      if (((runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) && (!(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)))
      {
        chosen = this.delegate;
      }
      else {
        chosen = runtimeAdapter;
      }
    }
    chosen.write(out, value);
  }

  private Type getRuntimeType(Type type, Object value)
  {
    // Null keeps the declared type; Object.class is itself a Class, so any Class declared type is
    // replaced by the value's class.
    if ((value != null) && ((type == Object.class) || ((type instanceof TypeVariable)) || ((type instanceof Class)))) {
      type = value.getClass();
    }
    return type;
  }
}
