package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu push client's receiver base class (the push service itself is not rebuilt).
 * The service talks to the app through broadcasts to this receiver, which turns them into the
 * callbacks below. A run or a test delivers one by sending the broadcast to the app's package:
 * <ul>
 * <li>{@code com.baidu.android.pushservice.action.MESSAGE}: a pass-through message, extras
 * {@code message} and {@code custom_content} (Strings) → onMessage.</li>
 * <li>{@code com.baidu.android.pushservice.action.notification.CLICK}: extras {@code title},
 * {@code description}, {@code custom_content} → onNotificationClicked.</li>
 * <li>{@code com.baidu.android.pushservice.action.RECEIVE}: a result, extra {@code method} telling
 * which, {@code error} (int, 0 = success) and {@code request_id}:
 * {@code bind} (+ {@code app_id}, {@code user_id}, {@code channel_id}) → onBind;
 * {@code unbind} → onUnbind; {@code set_tags} / {@code del_tags} (+ {@code success_tags},
 * {@code fail_tags}, String ArrayLists) → onSetTags / onDelTags; {@code list_tags} (+ {@code tags})
 * → onListTags; {@code notification_arrived} (+ title, description, custom_content)
 * → onNotificationArrived.</li>
 * </ul>
 * {@link PushManager} sends the bind and unbind results this way.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContent);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContent);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra("custom_content");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), custom);
        } else if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
        } else if (ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra("method");
            int error = intent.getIntExtra("error", 0);
            String requestId = intent.getStringExtra("request_id");
            if ("bind".equals(method)) {
                onBind(context, error, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if ("unbind".equals(method)) {
                onUnbind(context, error, requestId);
            } else if ("set_tags".equals(method)) {
                onSetTags(context, error, intent.getStringArrayListExtra("success_tags"),
                        intent.getStringArrayListExtra("fail_tags"), requestId);
            } else if ("del_tags".equals(method)) {
                onDelTags(context, error, intent.getStringArrayListExtra("success_tags"),
                        intent.getStringArrayListExtra("fail_tags"), requestId);
            } else if ("list_tags".equals(method)) {
                onListTags(context, error, intent.getStringArrayListExtra("tags"), requestId);
            } else if ("notification_arrived".equals(method)) {
                onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
            }
        }
    }
}
