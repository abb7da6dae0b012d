package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationCompat.Builder under its shrunk name: a(CharSequence)
 * title, a(long) time, a(PendingIntent) content intent, d() small icon (the app's icon), a() ongoing,
 * e() build. Hands on to the platform's Notification.Builder.
 */
public final class ar {
    private final Notification.Builder builder;
    private final Context context;

    @SuppressWarnings("deprecation")
    public ar(Context context) {
        this.context = context;
        this.builder = new Notification.Builder(context);
    }

    public ar a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public ar a(long when) {
        builder.setWhen(when);
        return this;
    }

    public ar d() {
        builder.setSmallIcon(context.getApplicationInfo().icon);
        return this;
    }

    public ar a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public ar a() {
        builder.setOngoing(true);
        return this;
    }

    public Notification e() {
        return builder.build();
    }
}
