/*
 * Gives Gson the generic type Map<String, Object>, so the version check reply is parsed into a
 * string-keyed map.
 */
package com.velrolor.chebao.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class UpdateInfoMapTypeToken extends TypeToken<Map<String, Object>> {
    UpdateInfoMapTypeToken(UpdateInfoTask owner) {
        this.owner = owner;
    }

    final UpdateInfoTask owner;
}
