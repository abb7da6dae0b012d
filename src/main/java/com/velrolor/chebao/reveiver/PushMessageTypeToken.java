/*
 * Captures the Map<String, Object> type so Gson can parse a push payload into a generic map.
 */
package com.velrolor.chebao.reveiver;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class PushMessageTypeToken extends TypeToken<Map<String, Object>> {
    final PushReceiver receiver;

    PushMessageTypeToken(PushReceiver receiver) {
        this.receiver = receiver;
    }
}
