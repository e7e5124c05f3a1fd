/*
 * Runs as a foreground service that shows an ongoing notification for the room the user is in.
 * onStartCommand reads the current room from AvRoomDataManager and builds a notification titled
 * with it. Tapping the notification sends a broadcast to NotificationClickReceiver, and
 * startForeground promotes the service. The static start and stop methods are the entry points for
 * other code.
 */
package com.minevo.doudou.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.minevo.doudou.R;
import com.minevo.doudou.reciever.NotificationClickReceiver;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class DaemonService extends Service {
    private String title;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room, no notification is built and the service is not moved to the
        // foreground.
        if (roomInfo == null) return START_NOT_STICKY;
        title = roomInfo.getTitle();
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.app_logo);
        builder.setContentTitle(title);
        builder.setContentText(ResourceUtils.getString(R.string.doudou_service_daemonservice_01));
        builder.setTicker(ResourceUtils.getString(R.string.doudou_service_daemonservice_02));
        Intent notificationIntent = new Intent(this, NotificationClickReceiver.class);
        int pendingIntentFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;   // android 6.0  注册广播添加FLAG_IMMUTABLE标记
        // The request code comes from the current time cast to int, so starts at different moments
        // get distinct PendingIntents rather than updating one shared instance.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) System.currentTimeMillis(), notificationIntent, pendingIntentFlag);
        builder.setContentIntent(pendingIntent);
        // android 8.0用通道创建通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The integer 1 is appended to the package name as text, giving a fixed channel id;
            // creating a channel with an existing id again does not add a duplicate.
            String channelId = getPackageName() + 1;// 通道id
            String channelName = ResourceUtils.getString(R.string.doudou_service_daemonservice_03); // 通道名 不要太长
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);    // 去除通道声音
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);    // 创建通知的时候设置通道id
        }
        Notification notification = builder.build();
        // 保活 提升优先级
        startForeground(100, notification);
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY;
    }

    /**
     * 开启服务
     */
    public static void start(Context context, RoomInfo roomInfo) {
        Intent serviceIntent = new Intent(context, DaemonService.class);
        serviceIntent.putExtra("title", roomInfo.getTitle());
        // roomInfo must not be null since its title is read; ContextCompat uses
        // startForegroundService on Android 8.0 and later and startService before that.
        ContextCompat.startForegroundService(context, serviceIntent);
    }

    /**
     * 停止服务
     */
    public static void stop(Context context) {
        Intent serviceIntent = new Intent(context, DaemonService.class);
        context.stopService(serviceIntent);
    }
}
