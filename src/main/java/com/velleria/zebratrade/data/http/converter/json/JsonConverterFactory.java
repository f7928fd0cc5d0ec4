/*
 * Gives Retrofit one converter per reply type that reads the whole body as a string and parses it
 * with fastjson into the full generic Type, so type arguments such as Result<List<X>> are kept.
 * Request bodies are not overridden, so Retrofit asks its other factories or its built-in
 * converters for them.
 */
package com.velleria.zebratrade.data.http.converter.json;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses reply bodies with fastjson into the declared type (Result<List<X>>, ResultOld, ...).
 * Request bodies are left to Retrofit (form fields, multipart).
 */
public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Returns a converter for every type, so whichever factories are registered after this one
        // never get a reply body.
        return new JsonResponseBodyConverter<>(type);
    }

    static final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        JsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // string() reads the entire body into memory before parsing begins.
                return JSON.parseObject(value.string(), type);
            } finally {
                // Runs even when parsing throws, so the body and its connection are always
                // released.
                value.close();
            }
        }
    }
}
