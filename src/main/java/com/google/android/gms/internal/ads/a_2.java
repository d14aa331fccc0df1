package com.google.android.gms.internal.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * The services' platform calls that exist only from API 26 (33 for the receiver flag), one call
 * each.
 */
public final class a_2 {
    public static final String CHANNEL_ID = "music_player";

    public static Notification.Builder c(Context context) {
        return new Notification.Builder(context, CHANNEL_ID);
    }

    public static NotificationChannel d() {
        return new NotificationChannel(CHANNEL_ID, "Music Player", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel t(String channelId) {
        return new NotificationChannel(channelId, "Equalizer", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void A(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void B(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void C(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void D(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void v(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static String k(Notification notification) {
        return notification.getChannelId();
    }

    public static void n(NotificationManager manager) {
        manager.deleteNotificationChannel(CHANNEL_ID);
    }

    public static void q(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
