/*
 * Posts a door-event text through NotificationHelper, always under DOOR_NOTIFICATION_ID, passing
 * the text twice, the app name from resources and a null last argument.
 */
package com.velrolor.chebao.util;

import android.content.Context;

import com.velrolor.chebao.R;

/**
 * 蓝牙车门事件的本地通知(新的替换旧的)
 */
public final class NotificationUtils {

    private static final int DOOR_NOTIFICATION_ID = 1;

    private NotificationUtils() {
    }

    public static void showNotification(Context context, String text) {
        NotificationHelper.notify(context, DOOR_NOTIFICATION_ID, text, context.getString(R.string.app_name), text, null);
    }
}
