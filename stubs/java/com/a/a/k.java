// Stand-in for the obfuscated Gson object util.JsonUtils.getGson() returns: a(json, type) is
// Gson.fromJson(String, Type), handed on to com.google.gson; bad JSON throws ab.
package com.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class k {

    private final Gson gson;

    public k(Gson gson) {
        this.gson = gson;
    }

    public <T> T a(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new ab(e);
        }
    }
}
