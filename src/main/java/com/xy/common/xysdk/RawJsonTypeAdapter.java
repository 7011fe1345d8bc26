/*
 * Gson adapter that keeps a JSON value as raw text. Reading parses any JSON subtree and returns it
 * as a string, and writing emits the string directly as JSON instead of as a quoted string value.
 */
package com.xy.common.xysdk;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class RawJsonTypeAdapter extends TypeAdapter {


    @Override
    public Object read(JsonReader in) throws IOException {
        return readRaw(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // The value must be a String; any other type fails this cast.
        writeRaw(out, (String) value);
    }
    public void writeRaw(JsonWriter out, String value) throws IOException {
        out.jsonValue(value);
    }
    public String readRaw(JsonReader in) throws IOException {
        // Example: an input object {"a": 1} comes back as the compact string {"a":1}.
        return new JsonParser().parse(in).toString();
    }
}
