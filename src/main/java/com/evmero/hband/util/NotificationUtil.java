/*
 * Posts a high-importance notification that opens MainActivity when there is a Bluetooth problem,
 * and puts a Service in the foreground with its own notification. Each public entry point branches
 * on API 26. From 26 up it first creates a channel whose id is the package name and then builds
 * the notification on that channel. Below 26 it uses the builder that takes no channel. The
 * Bluetooth error path always posts under NOTIFY_ID_BLE_ERROR, so a repeat replaces the shown
 * notice and cancelNotification with that id removes it. The foreground path uses id 1 on 26+ and
 * 0x12 below.
 */
package com.evmero.hband.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;

public class NotificationUtil {
    /**
     * Fixed id shared by both error paths, so only one Bluetooth error notification is shown at a
     * time.
     */
    public final static int NOTIFY_ID_BLE_ERROR = 0x66;


    /**
     * On API 26 and up a channel must exist before anything can be posted on it, so that branch
     * creates one first.
     */
    public static void showBluetoothErrorNotification(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//8.0版本
            //8.0以上的版本需要先创建通知通道
            showBTErrorNotificationUpAnd26(context);
        } else {
            showBTErrorNotificationDown26(context);
        }
    }

    private static void showBTErrorNotificationUpAnd26(Context context) {
        String packageName = context.getPackageName();
        // Repeats the caller's version check so the API 26 classes below are only touched on 26+;
        // on older versions this method does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelName = packageName + ".ble.BluetoothService";//给通道取名
            Notification notification;
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.putExtra("from", "service");
            // SINGLE_TOP reuses MainActivity if it is already on top of its task instead of
            // stacking a second copy; the "from"="service" extra marks where the launch came from.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent;
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
            // there. Older versions use FLAG_UPDATE_CURRENT so that an existing request-code-0
            // intent picks up these extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The channel id (the package name) must equal the channel id given to the builder
            // below, or the notification has no valid channel.
            NotificationChannel channel = new NotificationChannel(packageName, channelName, NotificationManager.IMPORTANCE_HIGH);//重要等级设置为高
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            String title = context.getString(R.string.app_name);
            String content = context.getString(R.string.open_for_connect);
            //创建通知
            notification = new Notification.Builder(context.getApplicationContext(), packageName)
                    .setSmallIcon(R.drawable.ic_h_band)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setDefaults(Notification.DEFAULT_SOUND)
              /*
              这是设置通知的时候是否发出声音,这里用系统默认的声音
              */
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // Posting again with the same id updates the existing notification in place rather
            // than adding a new one.
            manager.notify(NOTIFY_ID_BLE_ERROR, notification);

        }
    }

    /**
     * Path for versions before API 26: the builder takes no channel, but the content, target
     * activity and id match the channel path, so the user sees the same notice.
     */
    private static void showBTErrorNotificationDown26(Context context) {
        String title = context.getString(R.string.app_name);
        String content = context.getString(R.string.open_for_connect);
        // 创建一个启动其他程式的Intent
        Intent gotoIntent = new Intent(context, MainActivity.class);
        gotoIntent.putExtra("from", "service");
        gotoIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(context, 0, gotoIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(context, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //利用NotificationBuilder创建一条通知
        Notification myPushNotify = new Notification.Builder(context)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_h_band)
                .setTicker("") // 设置摘要，一般不设置
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(intent).build();
        // Uses the same NOTIFY_ID_BLE_ERROR as the API 26+ path.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(NOTIFY_ID_BLE_ERROR, myPushNotify);
    }

    /**
     * Both branches end in Service.startForeground, which shows the notification and marks the
     * service as foreground in one call.
     */
    public static void startForegroundNotification(Service service) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//8.0版本
            //8.0以上的版本需要先创建通知通道
            startForegroundNotificationUpAnd26(service);
        } else {
            startForegroundNotificationDown26(service);
        }
    }

    /**
     * Reuses the same channel id as the error notification, so both share one high-importance
     * channel. The text comes from the notify_hband_record format string with the app name filled
     * in.
     */
    private static void startForegroundNotificationUpAnd26(Service service) {
        String packageName = service.getPackageName();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelName = packageName + ".ble.BluetoothService";//给通道取名
            NotificationChannel channel = new NotificationChannel(packageName, channelName, NotificationManager.IMPORTANCE_HIGH);//重要等级设置为高
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            String appName = service.getString(R.string.app_name);
            String content = String.format(service.getString(R.string.notify_hband_record), appName);
            // Id 1 differs from NOTIFY_ID_BLE_ERROR, so this notice and the error notice can be
            // shown together. This notification has no content intent and no auto-cancel.
            service.startForeground(1, new Notification.Builder(service.getApplicationContext(), packageName)
                    .setSmallIcon(R.drawable.ic_h_band)
                    .setContentTitle(appName)
                    .setContentText(content)
                    .build());
        }
    }

    /**
     * Pre-26 path. Unlike the error path, the intent here has no extra and no flags, and the
     * foreground id is 0x12.
     */
    private static void startForegroundNotificationDown26(Service service) {
        Intent gotoIntent = new Intent(service, MainActivity.class);
        String appName = service.getString(R.string.app_name);
        String content = String.format(service.getString(R.string.notify_hband_record), appName);
        notifyApp(service, appName, content, gotoIntent, R.drawable.ic_h_band, 0x12);
    }

    /**
     * Builds a channel-less notification that opens gotoIntent and promotes the given service with
     * it under the given id.
     */
    private static void notifyApp(final Service context, String title, String content, Intent gotoIntent, int icon, int id) {
        PendingIntent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(context, 0, gotoIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(context, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //利用NotificationBuilder创建一条通知
        Notification myPushNotify = new Notification.Builder(context)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(icon)
                .setTicker("") // 设置摘要，一般不设置
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(intent).build();
        context.startForeground(id, myPushNotify);
    }

    /**
     * Goes through the platform NotificationManager, which reaches the same system service as the
     * NotificationManagerCompat used for posting, so ids match across both.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = ((NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE)));
        manager.cancel(id);
    }


}
