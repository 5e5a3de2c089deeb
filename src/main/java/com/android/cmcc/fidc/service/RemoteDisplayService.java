package com.android.cmcc.fidc.service;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.cmcc.fidc.R;

import com.android.cmcc.fidc.events.CodeEvent;
import com.android.cmcc.fidc.events.ProjectionDataEvent;
import com.android.cmcc.fidc.model.remote.request.RemoteProjectionReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares this device's screen: takes the screen-capture consent handed on by
 * MediaProjectionRequestActivity and holds the projection until the share is stopped
 * (CodeEvent 1). Posts a ProjectionDataEvent with status "start" and "stop".
 */
public class RemoteDisplayService extends Service {
    public static final String ACTION_HANDLE_MEDIA_PROJECTION_RESULT = "action_handle_media_projection_result";
    private static final String CHANNEL = "screen_share";
    private static final int NOTIFICATION_ID = 1;

    private final EventBus eventBus = EventBus.getDefault();
    private MediaProjection projection;

    @Override
    public void onCreate() {
        super.onCreate();
        eventBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_HANDLE_MEDIA_PROJECTION_RESULT.equals(intent.getAction())) {
            int resultCode = intent.getIntExtra("result_code_media_projection", Activity.RESULT_CANCELED);
            Intent data = intent.getParcelableExtra("result_data_media_projection");
            startForeground();
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = resultCode == Activity.RESULT_OK && data != null ? manager.getMediaProjection(resultCode, data) : null;
            if (projection == null) {
                eventBus.post(new CodeEvent(2));
                stopSelf();
            } else {
                eventBus.post(new ProjectionDataEvent(state("start")));
            }
        }
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCode(CodeEvent event) {
        if (event.code == 1) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        stopForeground(true);
        if (projection != null) {
            projection.stop();
            projection = null;
            eventBus.post(new ProjectionDataEvent(state("stop")));
        }
        super.onDestroy();
    }

    /** A projection is only given to a foreground service of the media-projection type. */
    private void startForeground() {
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.screen_share_running)).build());
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_menu_share)
                .setContentTitle(getString(R.string.screen_share_running)).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    private static RemoteProjectionReq.Data state(String status) {
        RemoteProjectionReq.Data data = new RemoteProjectionReq.Data();
        data.setStatus(status);
        return data;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
