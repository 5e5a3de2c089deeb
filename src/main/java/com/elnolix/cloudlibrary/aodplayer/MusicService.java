/*
 * A bound Android service that forwards remote playback commands from the MusicConnect binder to
 * one MP_MusicPlayer, pauses and resumes around phone calls, and routes headset media-button
 * events to AodPlayer. When overlay permission is granted at bind time, it also shows a draggable
 * floating cover button. onCreate builds the player, the phone listener and the media session, and
 * onBind then inflates the floating view, so the binder's show, hide and cover methods do nothing
 * until that has happened. Cover art comes either from Glide with a network URL or from a
 * background CommonAsync task that builds local album art. onDestroy releases the session, pauses
 * playback, drops the phone listener and removes the overlay views.
 */
package com.elnolix.cloudlibrary.aodplayer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.aodplayer.floatingview.FloatingViewListener;
import com.elnolix.cloudlibrary.aodplayer.floatingview.FloatingViewManager;
import com.elnolix.cloudlibrary.aodplayer.util.CommonAsync;
import com.elnolix.cloudlibrary.aodplayer.util.SongUtil;
import com.elnolix.cloudlibrary.aodplayer.widget.ChangeShapeAndColorButton;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements FloatingViewListener so FloatingViewManager can report touch start, drag end and
 * dismissal back to the service.
 */
public class MusicService extends Service implements FloatingViewListener {

    private static final String TAG = "MusicService";

    /**
     * Intent bundle to pass cut out safe area
     */
    public static final String EXTRA_CUTOUT_SAFE_AREA = "cutout_safe_area";

    /**
     * Cached pool that runs local album-art work for setMusicImg; threads are created on demand
     * and reused while idle.
     */
    private final ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Background button inside the floating view; its status is set to 2 when a drag starts, and
     * to 0 or 1 when it ends, depending on the screen half.
     */
    private ChangeShapeAndColorButton floatShapeBgView;
    // 悬浮按钮控件
    private RelativeLayout floatingView;

    private FloatingViewManager mFloatingViewManager;

    private TelephonyManager telManager;
    /**
     * A non-null value marks the listener as registered; both register and unregister use it as
     * their guard.
     */
    private MobliePhoneStateListener phoneCallListener;

    private MP_MusicPlayer musicPlayer;
    private ImageView coverView;
    private boolean regPhoneListenFlag = false;

    private MediaSessionCompat mMediaSession;
    /**
     * Most recent local-cover task; setMusicImg calls destory on it before replacing it.
     */
    private CommonAsync mCommonAsync;

    /**
     * Each method delegates to musicPlayer, which onCreate creates before any client can bind.
     */
    private MusicConnect.Stub mBinder = new MusicConnect.Stub() {

        @Override public void refreshMusicList(List<String> list) {
            musicPlayer.refreshMusicList(list);
        }

        // Copies into the caller-supplied list instead of returning one; it appends to whatever
        // the list already holds and does not clear it.
        @Override public void getFileList(List<String> list) {
            List<String> data = musicPlayer.getFileList();
            int len = data.size();
            for (int i = 0; i < len; ++i) {
                list.add(data.get(i));
            }
            return;
        }

        @Override public int getCurPosition() {
            return musicPlayer.getCurPosition();
        }

        @Override public int getDuration() {
            return musicPlayer.getDuration();
        }

        @Override public boolean pause() {
            return musicPlayer.pause();
        }

        @Override public boolean play(String path) {
            return musicPlayer.play(path);
        }

        @Override public boolean playNext() {
            return musicPlayer.playNext();
        }

        @Override public boolean playPre() {
            return musicPlayer.playPre();
        }

        @Override public boolean rePlay() {
            // Uses replay(false), the same call the phone listener makes when a call ends.
            return musicPlayer.replay(false);
        }

        @Override public boolean seekTo(int position) {
            return musicPlayer.seekTo(position);
        }

        @Override public boolean stop() {
            return musicPlayer.stop();
        }

        @Override public int getPlayState() {
            return musicPlayer.getPlayState();
        }

        @Override public void exit() {
            musicPlayer.exit();
        }

        @Override public void setPlayMode(int mode) {
            musicPlayer.setPlayMode(mode);
        }

        @Override public int getPlayMode() {
            return musicPlayer.getPlayMode();
        }

        @Override public void initErrorVal() {
            musicPlayer.initErrorVal();
        }

        @Override public String getCurPlayPath() {
            return musicPlayer.getCurPlayPath();
        }

        @Override public boolean getIsPlaying() {
            return musicPlayer.getIsPlaying();
        }

        @Override public void sendPlayStateBrocast() {

        }

        @Override public void setServiceStopForeGround() {
            // Passing true also removes the foreground notification.
            stopForeground(true);
        }

        @Override public void showNotifiction() {

        }

        @Override public int getCurIndex() {
            return musicPlayer.getCurPlayMusicIndex();
        }

        @Override public void setMusicConnectListener(MusicConnectListener listener) {
            musicPlayer.setMusicConnectListener(listener);
        }

        @Override public boolean removeUrl(String path) {
            return musicPlayer.removeUrl(path);
        }

        @Override public void showMusicFloatingView() {
            // floatingView exists only if the overlay permission was granted when onBind ran, so
            // without it this is a no-op.
            if (floatingView != null) {
                floatingView.setVisibility(View.VISIBLE);
            }
        }

        @Override public void hideMusicFloatingView() {
            if (floatingView != null) {
                floatingView.setVisibility(View.INVISIBLE);
            }
        }

        @Override public void setMusicFloatingViewCover(String url) {
            setMusicImg(MusicService.this, url);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Without overlay permission no floating view is built, and coverView and floatingView
        // stay null.
        if (Settings.canDrawOverlays(this)) {
            initFloatingView(intent);
        }

        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        musicPlayer = new MP_MusicPlayer(MusicService.this);

        registerPhoneListener();
        initMediaSession();
    }

    private void initMediaSession() {
        ComponentName mComponentName = new ComponentName(getPackageName(), MusicService.class.getName());
        // Tag "mbr", with this service's component as the media-button receiver and no
        // PendingIntent.
        mMediaSession = new MediaSessionCompat(this, "mbr", mComponentName, null);
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                // The key event is forwarded unchanged, and returning true marks it handled, so
                // the default callback does not turn it into transport-control calls.
                KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                AodPlayer.getInstance().onGetHeadSetEvent(keyEvent);
                return true;
            }
        });
        // The session must be active to receive media-button events.
        if (!mMediaSession.isActive())
            mMediaSession.setActive(true);
    }

    @Override
    public void onDestroy() {
        // Each teardown step undoes one setup step from onCreate or onBind; the player is paused,
        // not exited.
        mMediaSession.release();

        musicPlayer.pause();

        // 解除电话监听
        unregisterPhoneListener();

        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
        }
        super.onDestroy();
    }

    /**
     * FloatingViewManager calls this when the floating view is finished; stopSelf leads to
     * onDestroy, which runs the remaining cleanup.
     */
    @Override public void onFinishFloatingView() {
        stopSelf();
    }

    @Override public void onTouchStart() {
        // 开始滑动的时候
        floatShapeBgView.setStatus(2);
    }

    @Override public void onTouchFinished(boolean isFinishing, int x, int y) {

        // 获取屏幕的信息类
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 获取当前设备显示屏的分辨率信息
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a width of 1080 and a button width of 120 give a usable range of 960 and a
        // midpoint of 480, so x = 600 gives status 0 and x = 300 gives status 1.
        int maxScreenX = displayMetrics.widthPixels;

        // 屏幕能X轴滑动最大值
        maxScreenX = maxScreenX - floatShapeBgView.getWidth();
        // 停在屏幕右半边或左半边
        if (x > (maxScreenX / 2)) {
            floatShapeBgView.setStatus(0);

        } else {
            floatShapeBgView.setStatus(1);
        }
    }



    public void registerPhoneListener() {

        // The guard stops a second listener from being created and registered on top of the first.
        if (phoneCallListener == null) {

            telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // 创建一个监听对象
            phoneCallListener = new MobliePhoneStateListener();

            // 监听电话的状态
            telManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);

        }

    }

    public void unregisterPhoneListener() {
        // 解除对电话状态的监听
        if (phoneCallListener != null) {

            // LISTEN_NONE stops the callbacks, and nulling the field lets registerPhoneListener
            // register again later.
            telManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
            phoneCallListener = null;
        }

    }

    class MobliePhoneStateListener extends PhoneStateListener {

        /**
         * Records that this listener paused playback, so the idle state resumes only music it
         * paused itself, not music the user had already paused.
         */
        boolean phoneFlag = false;

        public MobliePhoneStateListener() {
            phoneFlag = false;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:     //  空闲状态
                    try {

                        if (phoneFlag) {
                            // Resumes only if nothing is playing by now, and clears the flag so a
                            // later idle state does not replay again.
                            if (!musicPlayer.getIsPlaying()) {
                                phoneFlag = false;
                                musicPlayer.replay(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Ringing and off-hook both pause. When ringing is followed by off-hook, the
                // second state finds nothing playing, so phoneFlag stays true until idle.
                case TelephonyManager.CALL_STATE_RINGING:  // 电话来了 ，即振铃或者等待状态
                case TelephonyManager.CALL_STATE_OFFHOOK:  // 通话状态

                    try {

                        // Exceptions are printed and swallowed so a player failure does not escape
                        // the telephony callback.
                        if (musicPlayer.getIsPlaying()) {
                            phoneFlag = true;
                            musicPlayer.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }


    private void initFloatingView(Intent intent) {
        // 获取屏幕的信息类
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 获取当前设备显示屏的分辨率信息
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        //利用布局转化器把播放标题XML布局转化成View对象
        floatingView = (RelativeLayout) LayoutInflater.from(this)
            .inflate(R.layout.widget_btn_float_music, null, false);
        // The listener is a remote callback, so the call can throw RemoteException, which is only
        // logged here.
        floatingView.setOnClickListener((View v) -> {
            try {
                musicPlayer.getMusicConnectListener().onClickFloatingView();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
        // Setting coverView here is what lets setMusicImg proceed; before this it returns early.
        coverView = floatingView.findViewById(R.id.iv_music_cover);
        floatShapeBgView = floatingView.findViewById(R.id.btn_change_shape_color);

        mFloatingViewManager = new FloatingViewManager(this, this);
        // If the bind intent has no such extra, null is passed.
        mFloatingViewManager.setSafeInsetRect(intent.<Rect>getParcelableExtra(EXTRA_CUTOUT_SAFE_AREA));
        final FloatingViewManager.Options options = loadOptions(displayMetrics);

        //  把播放标题添加到窗口上面
        mFloatingViewManager.addViewToWindow(floatingView, options);
        //  暂时隐藏播放标题视图
        floatingView.setVisibility(View.INVISIBLE);
    }


    private FloatingViewManager.Options loadOptions(DisplayMetrics metrics) {
        final FloatingViewManager.Options options = new FloatingViewManager.Options();

        Context context = MusicService.this;

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing or unrecognised shape string leaves the default options.shape.
        final String shapeStr = sharedPref.getString("settings_shape", "");
        if ("Circle".equals(shapeStr)) {
            options.shape = 1.0F;
        } else if ("Rectangle".equals(shapeStr)) {
            options.shape = 1.4142F;
        }
        // The margin is stored as a string, so a non-numeric value makes parseInt throw
        // NumberFormatException out of initFloatingView.
        options.overMargin = Integer.parseInt(sharedPref.getString("settings_margin",
            String.valueOf(options.overMargin)));
        // Unmatched or missing strings leave the default moveDirection.
        final String moveDirectionStr = sharedPref.getString("settings_move_direction", "");
        if ("Default".equals(moveDirectionStr)) {
            options.moveDirection = 0;
        } else if ("Left".equals(moveDirectionStr)) {
            options.moveDirection = 1;
        } else if ("Right".equals(moveDirectionStr)) {
            options.moveDirection = 2;
        } else if ("Nearest".equals(moveDirectionStr)) {
            options.moveDirection = 4;
        } else if ("Fix".equals(moveDirectionStr)) {
            options.moveDirection = 3;
        } else if ("Thrown".equals(moveDirectionStr)) {
            options.moveDirection = 5;
        }
        options.usePhysics = sharedPref.getBoolean("settings_use_physics", true);
        sharedPref.getBoolean("settings_save_last_position", false);
        // 悬浮窗的初始化位置：宽度 0.1 倍、高度 0.5 倍处，减去按钮尺寸与边距
        int offset = (int) (metrics.density * 8.0F + 48.0F);
        options.floatingViewX = (int) (metrics.widthPixels * 0.1 - offset);
        options.floatingViewY = (int) (metrics.heightPixels * 0.5 - offset);

        // When the key is unset, the default of Options is kept.
        options.animateInitialMove = sharedPref.getBoolean("settings_animation", options.animateInitialMove);

        return options;
    }


    public void setMusicImg(final Context context, String imgUrl) {
        // Returns early if the floating view was never created because the overlay permission was
        // missing.
        if (coverView == null) {
            return;
        }
        if (!imgUrl.startsWith("file://")) {// 网络路径
            final String finalUrl;
            // Example: a download URL ending in "&type=0" becomes "&type=1"; any other network URL
            // gets "&THUMBNAIL=small" appended, which assumes it already has a query string.
            if (imgUrl.contains("/downloadService/download/") && imgUrl.contains("&type=0")) {
                finalUrl = imgUrl.replace("type=0", "type=1");
            } else {
                finalUrl = imgUrl + "&THUMBNAIL=small";
            }

            // The default image is shown while loading and on failure; the override wraps each
            // loaded bitmap in a circular drawable.
            Glide.with(context).asBitmap().load(finalUrl).placeholder(R.drawable.music_default).error(R.drawable.music_default).into(new BitmapImageViewTarget(coverView) {
                @Override
                public void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    coverView.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {// 本地文件路径
            final String finalUrl = imgUrl;
            CommonAsync.Runnable task = new CommonAsync.Runnable() {
                @Override public Object run() {
                    // Runs on a FULL_TASK_EXECUTOR thread, not the main thread.
                    return SongUtil.createAlbumArt(context, finalUrl);
                }

                @Override public void stop() {

                }
            };

            CommonAsync.CommonAsyncListener listener = new CommonAsync.CommonAsyncListener() {
                @Override public void onResult(Object o) {
                    // A null or non-Bitmap result is ignored, leaving the current cover in place.
                    if (o == null || !(o instanceof Bitmap)) {
                        return;
                    }
                    Bitmap myBitmap = (Bitmap) o;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Re-encoded to PNG bytes so Glide loads it through the same placeholder,
                    // error and circular-crop path as network covers; PNG is lossless, so the
                    // quality value of 100 has no effect.
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] bitmapByte =  stream.toByteArray();

                    Glide.with(context).asBitmap().load(bitmapByte).placeholder(R.drawable.music_default).error(R.drawable.music_default).into(new BitmapImageViewTarget(coverView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            coverView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
                @Override public void onError() {

                }
                @Override public void onDestory() {

                }
            };

            // The previous task gets destory before its reference is overwritten by the new one.
            if (mCommonAsync != null) {
                mCommonAsync.destory();
            }
            mCommonAsync = new CommonAsync(task, listener);
            mCommonAsync.executeOnExecutor(FULL_TASK_EXECUTOR);
        }
    }


    /**
     * Mount, unmount and scan-finished broadcasts are deliberately ignored; only media eject makes
     * the player exit.
     */
    class SDStateBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_MOUNTED)
                || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
                // 无需处理
            } else if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                musicPlayer.exit();
            }
        }
    }

}
