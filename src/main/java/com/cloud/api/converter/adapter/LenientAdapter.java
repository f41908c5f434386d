/*
 * read peeks the token, consumes null, turns a boolean into "true" or "false", reads anything else
 * as text and hands it to parse; write emits numbers as numbers and other values as strings.
 */
package com.cloud.api.converter.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a value that the server may send as a number, a string or a boolean; null stays null.
 */
abstract class LenientAdapter<T> extends TypeAdapter<T> {

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else {
            out.value(value.toString());
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString accepts a number token and returns its literal text, so 12.0 arrives as
        // "12.0"; an object or an array throws IllegalStateException.
        String text = token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
        return parse(text);
    }

    protected abstract T parse(String text);
}
