/*
 * A Gson factory that supplies StringNullAdapter for String-typed values and returns null for
 * every other type, which makes Gson fall back to its other adapters.
 */
package com.weldalia.www.kotlinmvputils.rxhttp.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class MyTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() == String.class) {
            return (TypeAdapter<T>) new StringNullAdapter();
        }
        return null;
    }
}
