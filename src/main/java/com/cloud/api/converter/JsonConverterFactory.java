/*
 * Has no instances; the private constructor leaves create as its only use, which hands the
 * caller's Gson to Retrofit's GsonConverterFactory.
 */
package com.cloud.api.converter;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads response bodies as JSON into the service's full return type, with the given Gson.
 */
public final class JsonConverterFactory {

    private JsonConverterFactory() {
    }

    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
