package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Stand-in for the Baidu push client's PushManager (the push service is not rebuilt). startWork binds
 * this install and answers with a bind broadcast (see {@link PushMessageReceiver}) carrying the
 * install's channel and user ids, made at random on the first bind and kept in the app's
 * preferences; a blank API key fails the bind with error 1. stopWork unbinds and answers likewise.
 */
public final class PushManager {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PushManager() {
    }

    /**
     * loginType is ignored here; the real client uses it to tell how to read the key.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        Intent answer = answer(context, "bind");
        if (apiKey == null || apiKey.trim().length() == 0) {
            answer.putExtra("error", 1);
        } else {
            if (!prefs.contains("channel_id")) {
                prefs.edit().putString("channel_id", newId()).putString("user_id", newId()).apply();
            }
            prefs.edit().putBoolean("bound", true).apply();
            // Here the app id is a hash of the key; the real one comes from the push server.
            answer.putExtra("app_id", String.valueOf(apiKey.hashCode() & Integer.MAX_VALUE))
                    .putExtra("user_id", prefs.getString("user_id", null))
                    .putExtra("channel_id", prefs.getString("channel_id", null));
        }
        context.sendBroadcast(answer);
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean("bound", false).apply();
        context.sendBroadcast(answer(context, "unbind"));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
    }

    private static Intent answer(Context context, String method) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("method", method).putExtra("error", 0).putExtra("request_id", newId());
    }

    private static String newId() {
        return Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
