package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (the map renderer is not rebuilt; see map.MapView).
 * The stand-in needs no set-up, so initialize does nothing.
 */
public final class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
