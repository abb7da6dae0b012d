package com.velrolor.chebao.activity;

import com.a.a.c.a_2;

import java.util.Map;

/**
 * Fixes Map<String, Object> as the type argument for the version parse; owner is never read here.
 */
final class UpdateInfoMapTypeToken extends a_2<Map<String, Object>> {
    UpdateInfoMapTypeToken(UpdateInfoTask owner) {
        this.owner = owner;
    }

    final UpdateInfoTask owner;
}
