package com.evmero.hband.ble;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;

import com.evmero.hband.phone.MessageNotifyCollectService;
import com.evmero.hband.util.NotificationUtil;

/**
 * Foreground service that keeps the app alive and asks the system to rebind the notification
 * listener, which stops getting notifications once the system has unbound it.
 */
public class NotificationCollectorMonitorService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationUtil.startForegroundNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationListenerService.requestRebind(new ComponentName(this, MessageNotifyCollectService.class));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
