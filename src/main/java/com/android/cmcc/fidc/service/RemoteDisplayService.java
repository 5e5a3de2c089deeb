package com.android.cmcc.fidc.service;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.cmcc.fidc.R;

import com.android.cmcc.fidc.events.CodeEvent;
import com.android.cmcc.fidc.events.ProjectionDataEvent;
import com.android.cmcc.fidc.model.remote.request.RemoteProjectionReq;
import com.android.cmcc.fidc.tools.SecurePrefs;
import com.android.screen.stream.ScreenSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares this device's screen: takes the screen-capture consent handed on by
 * MediaProjectionRequestActivity and mirrors the screen, through a virtual display of the
 * projection, into the screen stream sent at this device's address on the virtual network, until
 * the share is stopped (CodeEvent 1). Posts a ProjectionDataEvent with status "start" and "stop",
 * or "interrupt" when the system ends the projection.
 */
public class RemoteDisplayService extends Service {
    public static final String ACTION_HANDLE_MEDIA_PROJECTION_RESULT = "action_handle_media_projection_result";
    private static final String CHANNEL = "screen_share";
    private static final int NOTIFICATION_ID = 1;

    private final EventBus eventBus = EventBus.getDefault();
    private MediaProjection projection;
    private ScreenSender sender;
    private VirtualDisplay display;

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
                projection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        if (projection != null) {
                            projection = null;
                            eventBus.post(new ProjectionDataEvent(state("interrupt")));
                            stopSelf();
                        }
                    }
                }, new Handler(Looper.getMainLooper()));
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                String address = SecurePrefs.getPreferences(this).getString("app_user_address", "");
                sender = new ScreenSender(address, metrics.widthPixels, metrics.heightPixels);
                display = projection.createVirtualDisplay("screen_share", metrics.widthPixels, metrics.heightPixels,
                        metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, sender.getSurface(), null, null);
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
        if (display != null) {
            display.release();
            sender.stop();
        }
        MediaProjection stopped = projection;
        projection = null;
        if (stopped != null) {
            stopped.stop();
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
