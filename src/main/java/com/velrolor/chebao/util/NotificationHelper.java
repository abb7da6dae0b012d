/*
 * Posts and cancels push notifications. Each notice's id is the hashCode of a tag built from a
 * push type and a key, so a new notice with the same tag replaces the old one. Cancelling rebuilds
 * the id from the same two parts.
 */
package com.velrolor.chebao.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velrolor.chebao.R;
import com.velrolor.chebao.reveiver.PushType;

/**
 * 推送消息的通知: 每类消息(故障、保养按车辆, 通知按用户)一条, 以 tag 的散列为通知号
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static String buildTag(PushType type, String sub) {
        // The two parts are joined with an underscore; a null sub adds the text "null".
        return type.getType() + "_" + sub;
    }

    /**
     * Takes the arguments in the other order and gives the same tag.
     */
    public static String buildTag(String sub, PushType type) {
        return buildTag(type, sub);
    }

    public static int getNotificationId(PushType type, String sub) {
        // Different tags can share a hash, and then one notice replaces the other.
        return buildTag(type, sub).hashCode();
    }

    /** Posts the notice; touching it opens the intent. */
    public static void show(Context context, NotificationInfo info, Intent intent) {
        int id = info.getTag().hashCode();
        // The id is also the request code, so each tag gets its own pending intent.
        // FLAG_UPDATE_CURRENT makes a repeat of one tag carry the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notify(context, id, info.getSubject(), info.getTitle(), info.getContent(), pendingIntent);
    }

    public static void cancelNotification(Context context, String vin, PushType type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the id that show used, which matches only when the notice's tag was built as
        // buildTag(type, vin).
        manager.cancel(getNotificationId(type, vin));
    }

    /** The screen showing the car's messages is open: its notice goes. */
    public static void bind(Context context, String vin, PushType type) {
        cancelNotification(context, vin, type);
    }

    static void notify(Context context, int id, String ticker, String title, String text, PendingIntent intent) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // A null intent posts a notice that opens nothing when touched, though setAutoCancel still
        // clears it.
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
