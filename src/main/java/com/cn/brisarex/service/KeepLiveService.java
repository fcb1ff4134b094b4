/*
 * Runs a foreground service whose onCreate fills the static channel fields from resources and
 * starts in the foreground with an ongoing notification. On Android 8.0 and later it first
 * registers a low-importance notification channel for that notification. If the user has switched
 * that channel off, it opens the channel's system settings page and shows a toast. The nested
 * InnerService posts a notification under the same id and channel, then about 100 ms later removes
 * it and stops itself. The static channel fields are set only in KeepLiveService.onCreate, so that
 * must run first in the same process before InnerService can use them.
 */
package com.cn.brisarex.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.cn.brisarex.R;

public class KeepLiveService extends Service {
    // Id of the notification channel
    private static String CHANNEL_ID;
    /**
     * Filled in onCreate from string resources. They are static so the static
     * registerNotificationChannel and InnerService can read them without an instance.
     */
    private static String CHANNEL_NAME;
    private static String description;
    /**
     * Shared by both services, so InnerService's notification and its later cancel use the same id
     * as the main one.
     */
    private static final int NOTIFICATION_ID = 1057605;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the process after this call, it restarts the service and redelivers
        // the last intent.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Derived from the package name, so a package "a.b" gets channel id
        // "a.b.channel.receive.push".
        CHANNEL_ID = getPackageName() + ".channel.receive.push";
        CHANNEL_NAME = getResources().getString(R.string.keepLiveName);
        description = getResources().getString(R.string.keepLiveInportance);
        // On API 26+ a notification must name an existing channel, so the channel is created
        // before the builder below; older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        builder.setContentText(getResources().getString(R.string.keepLiveContent));
        builder.setSmallIcon(R.mipmap.icon_location);
        builder.setContentTitle(AppUtils.getAppName());
        Notification notification = builder.build();
        // Moves the service to the foreground and keeps the notification pinned while it runs.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 开启服务后，再检查是否开启通知
     */
    @TargetApi(26)
    private void checkNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = manager.getNotificationChannel(CHANNEL_ID);
        // IMPORTANCE_NONE means the user blocked this channel, so the foreground notification
        // would not be shown.
        if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
            // Required because the activity is started from a service context, which has no task
            // of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.keepLiveToast), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @TargetApi(26)
    private void createNotificationChannel() {
        registerNotificationChannel(this);
        // Registration comes first so that getNotificationChannel in checkNotify finds the
        // channel.
        checkNotify();
    }


    @TargetApi(26)
    private static void registerNotificationChannel(Service service) {
        NotificationManager manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
        //注册通道
        NotificationChannel channel =
                new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        //配置通道
        channel.setDescription(description);
        // Creating a channel whose id already exists only updates its name and description; the
        // user's importance setting is kept.
        manager.createNotificationChannel(channel);
    }

    public static class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerNotificationChannel(this);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            builder.setContentText(getResources().getString(R.string.keepLiveContent));
            builder.setSmallIcon(R.mipmap.icon_location);
            Notification notification = builder.build();
            startForeground(NOTIFICATION_ID, notification);
            // The Handler is bound to the main looper because onCreate runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passing true removes the notification along with leaving the foreground
                    // state.
                    InnerService.this.stopForeground(true);//stopForeground的参数表示是否将通知移除
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(NOTIFICATION_ID);
                    stopSelf();
                }
            }, 100);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
