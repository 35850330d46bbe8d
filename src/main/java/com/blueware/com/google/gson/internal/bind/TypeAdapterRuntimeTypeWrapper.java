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

  TypeAdapterRuntimeTypeWrapper(Gson paraml, TypeAdapter<T> paramq, Type paramType)
  {
    this.gson = paraml;
    this.delegate = paramq;
    this.declaredType = paramType;
  }

  public T read(JsonReader paramJsonReader)
    throws IOException
  {
    return this.delegate.read(paramJsonReader);
  }

  public void write(JsonWriter paramJsonWriter, T paramT)
    throws IOException
  {
    TypeAdapter localq = this.delegate;
    // Non-null values declared as a plain class, Object or a type variable are written by their
    // runtime class; parameterized declared types are kept as declared.
    Type localType = getRuntimeType(this.declaredType, paramT);
    // Identity check: when the runtime class is the declared one, the delegate is kept and no new
    // adapter is looked up.
    if (localType != this.declaredType) {
      TypeAdapter localq2 = this.gson.getAdapter(TypeToken.get(localType));
      // Prefer a user-registered delegate over the generic reflective adapter
      if (((localq2 instanceof ReflectiveTypeAdapterFactory.Adapter)) && (!(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)))
      {
        localq = this.delegate;
      }
      else {
        localq = localq2;
      }
    }
    // A null value always goes to the delegate, because its runtime type stays the declared type.
    localq.write(paramJsonWriter, paramT);
  }

  private Type getRuntimeType(Type paramType, Object paramObject)
  {
    if ((paramObject != null) && ((paramType == Object.class) || ((paramType instanceof TypeVariable)) || ((paramType instanceof Class)))) {
      paramType = paramObject.getClass();
    }
    return paramType;
  }
}
