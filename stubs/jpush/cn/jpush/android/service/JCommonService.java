/*
 * Stand-in for the JPush/JCore SDK's JCommonService (JPush is not served on Maven Central). The app
 * declares subclasses of it (service/PushService, service/JpushServer) to host the push service. There is
 * no push connection: this service is the stand-in's inbox. Whatever hands it a push (startService with one
 * of the actions below) gets it delivered to the app the way the SDK does:
 *  - ACTION_REGISTRATION + EXTRA_REGISTRATION_ID: the id is kept (JPushInterface.getRegistrationID), the
 *    REGISTRATION broadcast goes out and JPushMessageReceiver.onRegister is called;
 *  - ACTION_NOTIFICATION_RECEIVED + EXTRA_TITLE/EXTRA_ALERT/EXTRA_EXTRA: a notification is posted and the
 *    NOTIFICATION_RECEIVED broadcast goes out; tapping the notification sends NOTIFICATION_OPENED;
 *  - ACTION_MESSAGE_RECEIVED + EXTRA_MESSAGE/EXTRA_EXTRA: JPushMessageReceiver.onMessage;
 *  - ACTION_COMMAND + EXTRA_CMD (the other extras become the command's Bundle): onCommandResult.
 * While JCollectionAuth.setAuth(context, false) holds, pushes are dropped.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

public class JCommonService extends Service {
    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_COMMAND = "cn.jpush.android.intent.COMMAND";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CMD = "cn.jpush.android.CMD";
    private static final String CHANNEL_ID = "jpush";

    @Override
    public void onCreate() {
        super.onCreate();
        // Connected is reported as soon as this service starts, since there is no server; the SDK
        // reports it when its server connection comes up or drops.
        connected(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null && JPushStandIn.isAuthorized(this)) {
            receive(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        connected(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void connected(boolean connected) {
        Intent extras = new Intent();
        extras.putExtra(JPushStandIn.KIND_CONNECTED, connected);
        JPushStandIn.deliver(this, JPushStandIn.KIND_CONNECTED, extras);
    }

    private void receive(Intent push) {
        switch (push.getAction()) {
            case ACTION_REGISTRATION:
                String id = push.getStringExtra(EXTRA_REGISTRATION_ID);
                JPushStandIn.prefs(this).edit().putString(JPushStandIn.KEY_REGISTRATION_ID, id).apply();
                JPushStandIn.broadcast(this, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, id));
                JPushStandIn.deliver(this, JPushStandIn.KIND_REGISTER, push);
                break;
            case ACTION_NOTIFICATION_RECEIVED:
                notify(push);
                break;
            case ACTION_MESSAGE_RECEIVED:
                JPushStandIn.deliver(this, JPushStandIn.KIND_MESSAGE, push);
                break;
            case ACTION_COMMAND:
                JPushStandIn.deliver(this, JPushStandIn.KIND_COMMAND, push);
                break;
            default:
                break;
        }
    }

    /** Posts the notification, announces it, and makes a tap on it announce NOTIFICATION_OPENED. */
    private void notify(Intent push) {
        int notificationId = (int) (System.currentTimeMillis() & 0x7fffffff);
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TITLE, push.getStringExtra(EXTRA_TITLE));
        extras.putString(EXTRA_ALERT, push.getStringExtra(EXTRA_ALERT));
        extras.putString(EXTRA_EXTRA, push.getStringExtra(EXTRA_EXTRA));
        extras.putInt(EXTRA_NOTIFICATION_ID, notificationId);

        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).putExtras(extras)
                .addCategory(getPackageName()).setPackage(getPackageName());
        PendingIntent tap = PendingIntent.getBroadcast(this, notificationId, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        builder.setSmallIcon(icon)
                .setContentTitle(extras.getString(EXTRA_TITLE))
                .setContentText(extras.getString(EXTRA_ALERT))
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(notificationId, builder.build());

        JPushStandIn.broadcast(this, new Intent(ACTION_NOTIFICATION_RECEIVED).putExtras(extras));
    }
}
