package com.velrolor.chebao.reveiver;

import java.util.Map;

/**
 * Fixes the type Map<String, Object> that PushReceiver.onMessage parses messages into.
 */
final class PushMessageTypeToken extends com.a.a.c.a_2<Map<String, Object>> {
    final PushReceiver receiver;

    PushMessageTypeToken(PushReceiver receiver) {
        this.receiver = receiver;
    }
}
