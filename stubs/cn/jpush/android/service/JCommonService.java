/* Stand-in for JPush's JCommonService (not served by the registry): the service JPush binds to keep its connection. No push host
   runs here: what the host would send arrives through deliver(), which does what JPush's service does with a notification. */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {
    private static int notifications;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A notification the push host sends to [alias]: on the device that has that alias it is shown, the app's receivers
        get NOTIFICATION_RECEIVED, and opening it sends them NOTIFICATION_OPENED. Returns whether this device got it. */
    public static boolean deliver(Context context, String alias, String alert, String extras) {
        if (alias == null || !alias.equals(JPushInterface.alias())) {
            return false;
        }
        int id = ++notifications;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_HIGH));
        PendingIntent open = PendingIntent.getBroadcast(context, id,
                broadcast(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", id, alert, extras), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new Notification.Builder(context, "jpush").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentText(alert).setAutoCancel(true).setContentIntent(open).build());
        context.sendBroadcast(broadcast(context, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", id, alert, extras));
        return true;
    }

    private static Intent broadcast(Context context, String action, int id, String alert, String extras) {
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", id)
                .putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.EXTRA", extras);
    }
}
