/*
 * Stateless singleton that wraps rx text containing '=' into an ACTION_REALTIME_INFO intent with
 * the trimmed text as a string extra. It also reads that text back from such an intent.
 */
package com.velrolor.chebao.common.bluetooth.response;

import android.content.Intent;

import java.io.UnsupportedEncodingException;

public final class RealtimeResponse extends BaseResponse {

    private static RealtimeResponse instance = new RealtimeResponse();

    public static final String EXTRA_REALTIME_DATA = "com.velrolor.chebao.common.bluetooth.response.EXTRA_REALTIME_DATA";
    public static final String ACTION_REALTIME_INFO = "com.velrolor.chebao.common.bluetooth.response.ACTION_REALTIME_INFO";

    public static RealtimeResponse getInstance() {
        return instance;
    }

    /**
     * Returns null when the extra is missing.
     */
    public static String getRealtimeData(Intent intent) {
        if (intent.hasExtra(EXTRA_REALTIME_DATA)) {
            return intent.getStringExtra(EXTRA_REALTIME_DATA);
        }
        return null;
    }

    @Override
    public final Intent parse(byte[] data) {
        Intent intent = null;
        try {
            // No key=value parsing happens here; the extra holds the whole trimmed text.
            String value = new String(data, "UTF-8").trim();
            // 广播。
            intent = new Intent(ACTION_REALTIME_INFO);
            intent.putExtra(EXTRA_REALTIME_DATA, value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return intent;
    }

}
