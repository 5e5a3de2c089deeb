/*
 * Provides one shared music player entry point that forwards playback, playlist, notification and
 * floating-view calls to a MediaPlayerImpl that is created lazily and picked by the decode mode.
 * init must run first. It registers a receiver that stops playback on the close action, and it
 * creates the status-listener map, a single worker thread for playlist setup and track changes,
 * and a Handler for headset callbacks. Start, pause, stop and exit pass an int code to each
 * registered status listener. Headset key-up events become play, pause, skip or volume requests on
 * a separate listener, and play/pause presses are counted over one second by an Rx interval.
 */
package com.elnolix.cloudlibrary.aodplayer.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.elnolix.cloudlibrary.aodplayer.MusicConnectListener;
import com.elnolix.cloudlibrary.aodplayer.impl.MediaPlayerImpl;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AodPlayer {

    /**
     * Created on the first getInstance call and never set back to null in this class, so exit
     * leaves the same instance in place.
     */
    private static AodPlayer instance;
    private Context mContext;
    /**
     * Keyed by the cookie that addAodPlayerStatusListener returns. It is created only by init with
     * a non-null context, so every method that reads it depends on init having run.
     */
    private HashMap<Long, OnAodPlayerStatusListener> mStateListener;
    private static Object mInstanceLock = new Object();
    /*************************************手机耳机部分**********************************/
    private OnHeadSetEventListener mHeadSetListener;
    private Handler mHandler;
    /**
     * Interval subscription that times the current click window. It is null when no window is
     * open, and that is what lets the next press start a new one.
     */
    private Disposable sub;
    /**
     * Number of play/pause presses counted while sub is active. It goes back to 0 whenever sub is
     * disposed.
     */
    private int clickCount;

    private AodPlayer() {
    }

    /**
     * The int id is widened to long, so it finds the same entries as the long cookies from
     * addAodPlayerStatusListener.
     */
    public OnAodPlayerStatusListener getAodPlayerStatusListener(int id) {
        if (mStateListener.containsKey((long) id))
            return mStateListener.get((long) id);
        return null;
    }

    /**
     * Static, so cookies keep growing across init calls. The pre-increment makes the first cookie
     * 0x01000001.
     */
    private static long mId = 0x01000000;

    /**
     * Returns the cookie that removeAodPlayerStatusListener takes. Each call adds a new entry,
     * even when the same listener is added twice.
     */
    public long addAodPlayerStatusListener(OnAodPlayerStatusListener state) {
        mStateListener.put(++mId, state);
        return mId;
    }

    /**
     * An unknown cookie changes nothing.
     */
    public void removeAodPlayerStatusListener(long nCookie) {
        if (mStateListener.containsKey(nCookie))
            mStateListener.remove(nCookie);
    }

    /**
     * Created in init and shut down in exit. After shutdown it accepts no new tasks.
     */
    private ExecutorService mExecutorService;

    /**
     * Locking on mInstanceLock means concurrent first calls still create only one instance.
     */
    public static AodPlayer getInstance() {
        synchronized (mInstanceLock) {
            if (instance == null) {
                instance = new AodPlayer();
            }
            return instance;
        }
    }

    /**
     * 当前使用的解码库模式
     */
    public enum DecodeLibMode {
        MEDIAPLAYER, //使用谷歌默认
    }

    private DecodeLibMode mDecodeLibMode = DecodeLibMode.MEDIAPLAYER;  //默认使用谷歌默认

    public void init(final Context context) {
        // Kept even when null, and getImpl later passes it to MediaPlayerImpl.
        mContext = context;
        if (context != null) {
            mStateListener = new HashMap<>();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.neutral.hidisk.MUSIC_PLAYER_CLOSE");
            // This registration is undone in exit.
            context.registerReceiver(mReceiver, intentFilter);

            // One worker thread, so tasks queued by separate calls run one at a time in the
            // order they were queued.
            mExecutorService = Executors.newSingleThreadExecutor();
            // A Handler made with no arguments is bound to the calling thread's Looper, so headset
            // callbacks are later posted to the thread that called init.
            mHandler = new Handler();
        }
    }

    /**
     * Any broadcast matching the close action registered in init stops playback and sends status 0
     * to the listeners.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AodPlayer.this.stop();
        }
    };

    public void setIntent(Intent intent) {
        getImpl().setIntent(intent);
    }

    /**
     * 设置解码库的
     *
     * @param decodeLibMode
     */
    public void setDecodeLibMode(DecodeLibMode decodeLibMode) {
        this.mDecodeLibMode = decodeLibMode;
    }

    public DecodeLibMode getDecodeLibMode() {
        return mDecodeLibMode;
    }

    /**
     * Synchronized on this instance, so two threads cannot build two MediaPlayerImpl objects. The
     * headset click code locks the same monitor. After exit clears the field, the next call here
     * builds a new impl.
     */
    private synchronized IAodPlayer getImpl() {
        IAodPlayer player = null;
        switch (mDecodeLibMode) {
            case MEDIAPLAYER:
                if (mMediaPlayerImpl == null)
                    mMediaPlayerImpl = new MediaPlayerImpl(mContext);
                player = mMediaPlayerImpl;
                break;
        }
        return player;
    }

    public void setServiceStopForeGround() {
        getImpl().setServiceStopForeGround();
    }

    public String getCurPlayPath() {
        return getImpl().getCurPlayPath();
    }

    public int getCurIndex() {
        return getImpl().getCurIndex();
    }

    public void showNotification() {
        getImpl().showNotification();
    }

    public List<String> getFileList() {
        return getImpl().getFileList();
    }

    public boolean rePlay() {
        return getImpl().rePlay();
    }

    /**
     * Status listeners get 1 at once on the caller's thread. Starting the service and playback run
     * later on the worker, after any setPlayList queued earlier. The true result does not show
     * whether playback began.
     */
    public boolean startPlay(final Activity activity, final String path) {
        for (Map.Entry<Long, OnAodPlayerStatusListener> entry : mStateListener.entrySet()) {
            entry.getValue().status(1);
        }

        mExecutorService.execute(() -> {
            getImpl().startService(activity);
            getImpl().startPlay(path);
        });
        return true;
    }

    /**
     * Listeners get 2 before the impl pauses, whatever the pause result is.
     */
    public boolean pause() {
        for (Map.Entry<Long, OnAodPlayerStatusListener> entry : mStateListener.entrySet()) {
            entry.getValue().status(2);
        }
        return getImpl().pause();
    }

    /**
     * Listeners get 0 first. The service is disconnected only when the impl reports a successful
     * stop, and getImpl has just made sure mMediaPlayerImpl is not null.
     */
    public void stop() {
        for (Map.Entry<Long, OnAodPlayerStatusListener> entry : mStateListener.entrySet()) {
            entry.getValue().status(0);
        }
        if (getImpl().stop()) {
            mMediaPlayerImpl.disconnectService();
        }
    }

    /**
     * Queued on the worker like startPlay, so a skip asked for right after startPlay runs after
     * it. The result is always true.
     */
    public boolean playNext() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                getImpl().playNext();
            }
        });
        return true;
    }

    public boolean playPre() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                getImpl().playPre();
            }
        });
        return true;
    }

    public boolean seekTo(final int curTime) {
        return getImpl().seekTo(curTime);
    }

    public boolean getIsPlaying() {
        return getImpl().getIsPlaying();
    }

    public int getCurPosition() {
        return getImpl().getCurPosition();
    }

    public int getDuration() {
        return getImpl().getDuration();
    }

    public int getPlayState() {
        return getImpl().getPlayState();
    }

    public int getPlayMode() {
        return getImpl().getPlayMode();
    }

    public void initErrorVal() {
        getImpl().initErrorVal();
    }


    public void setPlayMode(int playMode) {
        getImpl().setPlayMode(playMode);
    }

    public void sendPlayStateBrocast() {
        getImpl().sendPlayStateBrocast();
    }

    /**
     * Clears the impl field, so the next delegating call builds a new MediaPlayerImpl. Status
     * listeners still get 0, and they stay registered because the map is not cleared.
     */
    public void exit() {
        getImpl().exit();
        mMediaPlayerImpl = null;

        for (Map.Entry<Long, OnAodPlayerStatusListener> entry : mStateListener.entrySet()) {
            entry.getValue().status(0);
        }

        if (mContext != null)
            mContext.unregisterReceiver(mReceiver);

        if (null != mExecutorService)
            mExecutorService.shutdown();
    }


    //  ********************************* 手机耳机按键监听部分 ***************************************
    public void setMusicConnectListener(MusicConnectListener listener) {
        getImpl().setMusicConnectListener(listener);
    }

    /**
     * Replaces any earlier listener. With null, headset presses invoke nothing.
     */
    public void setOnHeadSetEventListener(OnHeadSetEventListener listener) {
        this.mHeadSetListener = listener;
    }

    /**
     * Only key-up events are handled, so each press acts once. A press held more than 1000 ms from
     * down to up counts as long, which matters only for the next and previous keys.
     */
    public void onGetHeadSetEvent(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return;
        }
        boolean isActionUp = ((keyEvent.getAction()) == KeyEvent.ACTION_UP);
        if (!isActionUp) {
            return;
        }

        final int keyCode = keyEvent.getKeyCode();
        System.out.println("mmm onGetHeadSetEvent keyCode:" + keyCode);
        boolean longClick = (keyEvent.getEventTime() - keyEvent.getDownTime()) > 1000;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_STOP:
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Count clicks within one second: 1 = play/pause, 2 = next, 3+ = previous
                synchronized (this) {
                // Every press in a window raises the count, but only a press made while sub is
                // null starts the interval.
                clickCount++;
                if (sub == null) {
                    // Ticks every millisecond with values 0, 1, 2 and so on. For example, presses
                    // at 0 ms and 400 ms leave clickCount at 2 when tick 1000 comes, which posts
                    // playNext and resets. A third press before tick 1000 posts playPrevious on
                    // the next tick instead.
                    sub = Observable.interval(1, TimeUnit.MILLISECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    synchronized (AodPlayer.this) {
                                    if (aLong < 1000 && clickCount >= 3) {
                                        // Posting runs the listener on the Handler's thread, not
                                        // on the thread the interval ticks on.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mHeadSetListener != null) {
                                                    mHeadSetListener.playPrevious();
                                                }
                                            }
                                        });

                                        // Disposing sub, setting it to null and resetting the
                                        // count together close the window, so the next press opens
                                        // a new one.
                                        if (!sub.isDisposed()) {
                                            sub.dispose();
                                            sub = null;
                                            clickCount = 0;
                                        }
                                    } else if (aLong == 1000) {
                                        Log.d("AodPlayer", "1秒已到：" + clickCount);
                                        if (clickCount == 1) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mHeadSetListener != null) {
                                                        mHeadSetListener.playOrPause();
                                                    }
                                                }
                                            });
                                        } else if (clickCount == 2) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mHeadSetListener != null) {
                                                        mHeadSetListener.playNext();
                                                    }
                                                }
                                            });
                                        }
                                        if (!sub.isDisposed()) {
                                            sub.dispose();
                                            sub = null;
                                            clickCount = 0;
                                        }
                                    }
                                    }
                                }
                            });
                }
                }
                break;
            // The play and pause keys call the listener directly on the caller's thread, with no
            // click window.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (mHeadSetListener != null) {
                    mHeadSetListener.play();
                    break;
                }
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (mHeadSetListener != null) {
                    mHeadSetListener.pause();
                    break;
                }
            // A long press on next raises the volume instead of skipping. The previous key below
            // mirrors this by lowering the volume.
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (longClick) {
                    if (mHeadSetListener != null) {
                        mHeadSetListener.adjustVolume(true);
                        break;
                    }
                } else {
                    if (mHeadSetListener != null) {
                        mHeadSetListener.playNext();
                        break;
                    }
                }
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (longClick) {
                    if (mHeadSetListener != null) {
                        mHeadSetListener.adjustVolume(false);
                        break;
                    }
                } else {
                    if (mHeadSetListener != null) {
                        mHeadSetListener.playPrevious();
                        break;
                    }
                }
        }
    }

    /**
     * 移除列表中的文件
     *
     * @param path
     * @return
     */
    public boolean removeUrl(String path) {
        return getImpl().removeUrl(path);
    }

    /**
     * 实现了该接口的代理提供了播放器在拔出耳机按键时的功能
     */
    public interface OnHeadSetEventListener {
        /**
         * 播放
         */
        void play();

        /**
         * 暂停
         */
        void pause();

        /**
         * 播放上一首
         */
        void playPrevious();

        /**
         * 播放下一首
         */
        void playNext();

        /**
         * 播放/暂停
         */
        void playOrPause();

        /**
         * 调整音量 true:增大音量， false:减小音量
         */
        void adjustVolume(boolean up);
    }

    private MediaPlayerImpl mMediaPlayerImpl;


    public void showFloatingView() {
        getImpl().showFloatingView();
    }

    public void hideFloatingView() {
        getImpl().hideFloatingView();
    }

    public void setFloatingViewCover(String path) {
        getImpl().setFloatingViewCover(path);
    }

    private boolean previewMode;

    /**
     * 针对试听播放
     *
     * @param previewMode
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    /**
     * 设置播放器播放列表
     *
     * @param nameList 名字要与路径一一对应
     * @param pathList
     */
    public void setPlayList(final List<String> nameList, final List<String> pathList) {
        // Runs on the single worker thread, so a following startPlay task runs after it.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                getImpl().setPlayList(nameList, pathList);
            }
        });
    }

    /**
     * 界面的回调来自于该
     *
     * @param listener
     * @return
     */
    public long attachListener(MediaPlayerImpl.MusicPlayerListener listener) {
        // Returns the impl's cookie for removeListener. These cookies are separate from the
        // status-listener cookies kept in mStateListener.
        return getImpl().attachListener(listener);
    }

    public void removeListener(long cookie) {
        getImpl().removeListener(cookie);
    }

    /**
     * Gets the codes that startPlay (1), pause (2), and stop, exit or the close broadcast (0)
     * pass.
     */
    public interface OnAodPlayerStatusListener {
        void status(int state);
    }
}
