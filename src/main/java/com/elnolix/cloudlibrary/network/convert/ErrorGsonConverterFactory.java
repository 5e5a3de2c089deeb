/*
 * Retrofit converter factory that gets a Gson TypeAdapter for whatever type Retrofit asks about
 * and wraps it in a request or response converter. The response side also reports any error_code
 * field.
 */
package com.elnolix.cloudlibrary.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ErrorGsonConverterFactory extends Converter.Factory {

    /**
     * Uses a Gson with default settings.
     */
    public static ErrorGsonConverterFactory create() {
        return create(new Gson());
    }


    public static ErrorGsonConverterFactory create(Gson gson) {
        return new ErrorGsonConverterFactory(gson);
    }

    private final Gson gson;

    private ErrorGsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Never returns null, so Retrofit uses this converter for every response type and never
        // asks a later factory.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ErrorGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are encoded by the matching ErrorGsonRequestBodyConverter using the same
        // Gson instance.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ErrorGsonRequestBodyConverter<>(gson, adapter);
    }
}
