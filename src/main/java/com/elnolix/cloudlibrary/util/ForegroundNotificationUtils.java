/*
 * Builds and shows the notification that keeps a Service in the foreground, and later reuses it to
 * show upload progress. All state is static, and the setters change the channel id, notification
 * id, title, text and icon. They must run before startForegroundNotification for their values to
 * be used. startForegroundNotification and notifyNotification both take one cached
 * Notification.Builder from getNotificationBuilder and post under the same id, so the progress
 * notification replaces the foreground one. deleteForegroundNotification removes the channel on
 * Android 8.0+ or cancels the notification on older versions.
 */
package com.elnolix.cloudlibrary.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.elnolix.cloudlibrary.R;

/**
 * describ：前台服务消息控制类
 */
public class ForegroundNotificationUtils {
    private static String CHANNEL_ID = "elnolix_daemon";
    private static int CHANNEL_POSITION = 1;
    private static String NotifyTitle = "主服务";
    private static String NotifyContent = "主服务";
    private static int ResId = R.drawable.icon_titlebar_task_status;
    private static boolean isStartForeground = false;
    /**
     * Created once and then shared. Fields set by one caller stay set for the next, so a
     * notifyNotification update keeps the content text and timestamp from
     * startForegroundNotification.
     */
    private static Notification.Builder builder;


    public static void setResId(int resId) {
        ResId = resId;
    }

    public static void setNotifyTitle(String notifyTitle) {
        // Each of these string setters ignores null and keeps the previous value.
        if (notifyTitle != null) {
            NotifyTitle = notifyTitle;
        }
    }

    public static void setNotifyContent(String notifyContent) {
        if (notifyContent != null) {
            NotifyContent = notifyContent;
        }
    }

    public static void setChannelId(String channelId) {
        if (channelId != null) {
            CHANNEL_ID = channelId;
        }
    }

    /**
     * Negative ids are ignored; zero and positive values are stored.
     */
    public static void setChannelPosition(int channelPosition) {
        if (channelPosition >= 0) {
            CHANNEL_POSITION = channelPosition;
        }
    }

    /**
     * 是否已经启动前台服务
     *
     * @return 总服务是否已经启动
     */
    public static boolean isStartForeground() {
        return isStartForeground;
    }

    /**
     * 启动前台服务
     *
     * @param service 服务对象
     */
    public static void startForegroundNotification(Service service) {
        // The flag is raised first, and nothing in this class clears it.
        isStartForeground = true;
        Notification.Builder builder = getNotificationBuilder(service)
                .setContentTitle(NotifyTitle)
                .setContentText(NotifyContent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(ResId)
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), ResId));
        Notification notification = builder.build();
        service.startForeground(CHANNEL_POSITION, notification);
    }

    /**
     * 删除 service 前台服务
     *
     * @param context 上下文
     */
    public static void deleteForegroundNotification(Context context) {
        // On Android 8.0+, deleting the channel also removes the notifications posted to it; the
        // lookup avoids deleting a channel that was never created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel =
                    mNotificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel != null) {
                mNotificationManager.deleteNotificationChannel(CHANNEL_ID);
            }
        } else {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(CHANNEL_POSITION);
        }
    }

    //链式调用
    private static Notification.Builder getNotificationBuilder(Service service) {
        // On Android 8.0+ the channel is registered again on every call. Creating a channel with
        // an existing id updates its name and description instead of adding a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, NotifyTitle, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            notificationChannel.setDescription("");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            // The builder keeps the channel id it was first made with, so calling setChannelId
            // after the first call does not move notifications to the new channel.
            if (builder != null) {
                return builder;
            }
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            if (builder != null) {
                return builder;
            }
            builder = new Notification.Builder(service);
        }
        return builder;
    }

    //链式调用
    public static void notifyNotification(Service service, String LastId, int notifyId, int waitingForUploadCount, int uploadedCount) {
        System.out.println("autoBackupFiles notifyNotification wait:"+waitingForUploadCount+",already:"+uploadedCount);
        // The title shows the remaining count: waiting 10 and uploaded 4 gives "正在传输(6)".
        Notification.Builder builder = getNotificationBuilder(service)
                .setContentTitle(String.format("正在传输(%s)", waitingForUploadCount - uploadedCount + ""))
                .setSmallIcon(ResId)
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), ResId));
        Notification notification = builder.build();
        // The assignment replaces any flags that build() set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Posting failures are printed and otherwise ignored.
            mNotificationManager.notify(CHANNEL_POSITION, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
