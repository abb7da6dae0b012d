/*
 * Stateless singleton that wraps rx lock-state text into an ACTION_COMFORTABLE_ENTER intent
 * carrying the trimmed text. It also reads that text back from such an intent.
 */
package com.velrolor.chebao.common.bluetooth.response;

import android.content.Intent;

import java.io.UnsupportedEncodingException;

public final class ComfortableEnterResponse extends BaseResponse {

    private static ComfortableEnterResponse instance = new ComfortableEnterResponse();

    public static final String ACTION_COMFORTABLE_ENTER = "com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_ENTER";
    public static final String EXTRA_COMFORTABLE_ENTER = "com.velrolor.chebao.common.bluetooth.response.EXTRA_COMFORTABLE_ENTER";

    public static ComfortableEnterResponse getInstance() {
        return instance;
    }

    /**
     * Returns null when the extra is absent, which StateReceiver treats as neither locked nor
     * opened.
     */
    public static String getComfortableEnter(Intent intent) {
        if (intent.hasExtra(EXTRA_COMFORTABLE_ENTER)) {
            return intent.getStringExtra(EXTRA_COMFORTABLE_ENTER);
        }
        return null;
    }

    @Override
    public final Intent parse(byte[] data) {
        Intent intent = null;
        try {
            // Trimming drops surrounding whitespace and control bytes, so "locked\n" becomes
            // "locked"; text that merely contains the word, like "car locked", still matches
            // neither value downstream.
            String value = new String(data, "UTF-8").trim();
            // 广播。
            intent = new Intent(ACTION_COMFORTABLE_ENTER);
            intent.putExtra(EXTRA_COMFORTABLE_ENTER, value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return intent;
    }
}
