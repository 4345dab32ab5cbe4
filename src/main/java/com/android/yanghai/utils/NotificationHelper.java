/*
 * Builds Notification objects for two uses: an ongoing background notice that reopens a given
 * activity, and a tap-to-open system notice for a caller-supplied intent. Both set the launcher
 * icon, high priority and a ticker of title and text joined by a colon. Both then pass the builder
 * to setChannel before build(), which on Android 8.0+ registers one high-importance channel keyed
 * by the app name and binds the notification to it.
 */
package com.android.yanghai.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.yanghai.R;

public class NotificationHelper {

    /**
     * 考勤专用
     */
    public static final int REQUEST_ID_ATTENDANCE = 101;
    /**
     * 销售外勤专用
     */
    public static final int REQUEST_ID_SALE_FIELDWORK = 102;
    /**
     * 服务外勤专用
     */
    public static final int REQUEST_ID_SERVICE_FIELDWORK = 103;
    /**
     * 定位专用
     */
    public static final int REQUEST_ID_LOCATION = 104;
    /**
     * 导航专用
     */
    public static final int REQUEST_ID_NAVIGATION = 105;

    /**
     * 后台运行的通知栏
     */
    public static Notification getNotification(Context context, String title, String text, Class activity) {
        // The intent targets the given activity class; SINGLE_TOP reuses that activity if it is
        // already on top instead of stacking a new copy.
        Intent notificationIntent = new Intent(context, activity);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Notification notification = null;
        Notification.Builder builder = new Notification.Builder(context);
        // setOngoing(true) keeps the notice from being swiped away, which suits a long-running
        // background task; the pending intent uses request code 0.
        builder.setContentTitle(title).setTicker(title + ":" + text).setContentText(text).setSmallIcon(R.mipmap.ic_launcher).
                setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE))
                .setOngoing(true).setPriority(Notification.PRIORITY_HIGH);
        // The channel must be attached before build(), because on 8.0+ a notification without a
        // channel id is not shown.
        setChannel(context, builder);

        notification = builder.build();
        return notification;
    }


    /**
     * 系统通知栏通知
     */
    public static Notification getNotification(Context context, String title, String text, Intent intent) {
        // 已在栈中的Activity不重建，其上的Activity出栈
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Notification notification = null;
        Notification.Builder builder = new Notification.Builder(context);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching intent reuses the existing
        // PendingIntent and overwrites its extras; DEFAULT_ALL adds sound, vibration and lights.
        builder.setContentTitle(title).setContentText(text).
                setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setTicker(title + ":" + text).setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL).setPriority(Notification.PRIORITY_HIGH);
        setChannel(context, builder);

        notification = builder.build();

        return notification;
    }


    private static void setChannel(Context context, Notification.Builder builder) {
        // Recreating a channel with an existing id does not reset it, so calling this on every
        // build is harmless; a user-changed importance is kept.
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            // The channel id is the app name string, so both methods post to the same channel.
            String CHANNEL_ID = context.getString(R.string.app_name);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Channel One", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);//设置默认的灯光
            channel.setShowBadge(true);//是否显示角标
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//设置在锁屏上可见
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
    }
}
