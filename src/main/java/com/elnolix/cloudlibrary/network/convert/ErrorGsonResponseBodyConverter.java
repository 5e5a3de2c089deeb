/*
 * Turns a response body into T while reporting any top-level error_code to the listener that
 * ServerProperty holds.
 */
package com.elnolix.cloudlibrary.network.convert;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.elnolix.cloudlibrary.network.ServerProperty;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class ErrorGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ErrorGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is read once into a string because it is parsed twice and an OkHttp body can
        // only be consumed once.
        String response = value.string();

        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
        // For {"error_code": 401, ...} the listener receives 401, and the same text is still
        // parsed into T below.
        if (jsonObject.has("error_code")) {
            int errorCode = jsonObject.get("error_code").getAsInt();
            if (ServerProperty.getErrorListener() != null) {
                ServerProperty.getErrorListener().onGetErrorCode(errorCode);
            }
        }

        try {
            return adapter.fromJson(response);
        } finally {
            value.close();
        }
    }
}
