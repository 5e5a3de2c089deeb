/*
 * Binds to MusicService and forwards playback commands to it through the MusicConnect binder
 * proxy, while relaying the service's callbacks to listeners registered here under numeric
 * cookies. The constructor registers a broadcast receiver for the play/pause and next actions and
 * starts a one-second timer that polls duration and position and reports progress through
 * mHandler. Commands reach the service only after bindMusicService or startService has run and
 * onServiceConnected has set mMusicConnect; until then the value-returning calls fall back to
 * false, 0, -1, 1, null or an empty list. The playlist held in nameList and fileList is sent to
 * the service on connect, and again by setPlayList once connected. exit cancels the timer, clears
 * the notification, unregisters the receiver, shuts down the executor and then unbinds.
 */
package com.elnolix.cloudlibrary.aodplayer.impl;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.elnolix.cloudlibrary.aodplayer.IOnServiceConnectComplete;
import com.elnolix.cloudlibrary.aodplayer.MP_MusicPlayer;
import com.elnolix.cloudlibrary.aodplayer.MusicConnect;
import com.elnolix.cloudlibrary.aodplayer.MusicConnectListener;
import com.elnolix.cloudlibrary.aodplayer.MusicService;
import com.elnolix.cloudlibrary.aodplayer.api.IAodPlayer;
import com.elnolix.cloudlibrary.aodplayer.floatingview.FloatingViewManager;
import com.elnolix.cloudlibrary.aodplayer.util.CommonAsync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaPlayerImpl implements IAodPlayer {
    private static final String TAG = "ServiceManager";
    private Context mContext;
    /**
     * Created by init with five threads; startPlay(int) runs its lookup and play call here rather
     * than on the caller's thread, and exit shuts it down with shutdownNow.
     */
    private ExecutorService executorService;
    // 下一首
    private static final String ACTION_MUSIC_PLAYER_NEXT = "com.neutral.hidisk.MUSIC_PLAYER_NEXT";
    // 退出播放
    public static final String ACTION_MUSIC_PLAYER_CLOSE = "com.neutral.hidisk.MUSIC_PLAYER_CLOSE";
    // 暂停or开始播放
    private static final String ACTION_MUSIC_PLAYER_START_PAUSE = "com.neutral.hidisk.MUSIC_PLAYER_ACTION";

    /**
     * Button state passed when playback is paused, so the button offers to start; BTN_STATE_PAUSE
     * is passed while playing.
     */
    private static final int BTN_STATE_START = 1;
    private static final int BTN_STATE_PAUSE = 2;
    /**
     * Notification id that clearMusicNotification cancels through NotificationManager.
     */
    private static final int NOTIIFY_ID_MUSIC_PLAYER = 888;
    /**
     * Last requested play mode, starting at 1; onServiceConnected reapplies it to each new
     * connection.
     */
    private int mCurPlayMode = 1;

    /**
     * Set through setIntent and used by createPendingIntent as the activity intent to launch.
     */
    public Intent mIntent;
    /**
     * True from the bindService call until unbindService, even before onServiceConnected runs, so
     * it stops connectService from binding twice and disconnectService from unbinding when nothing
     * is bound.
     */
    private Boolean mConnectComplete = false;
    /**
     * Binder proxy to the service; null until onServiceConnected and cleared again by defaultParam
     * and disconnectService, and every forwarding method checks it before calling.
     */
    private MusicConnect mMusicConnect;
    private Notification mMusicPlayerNotification;

    private IOnServiceConnectComplete mIOnServiceConnectComplete;
    private CommonAsync mCommonAsync;
    private ServiceConnection mServiceConnection;
    private TimerTask mTimerTask;
    /**
     * Holds the listener last passed to setMusicConnectListener; after a connection this is
     * mMusicConnectListener itself, because onServiceConnected registers it.
     */
    private MusicConnectListener musicConnectListener;
    /**
     * Registered with the service on connect; each callback that touches listeners posts to
     * mHandler, so listener fan-out and notification updates run on the handler's thread rather
     * than the caller's.
     */
    private MusicConnectListener mMusicConnectListener = new MusicConnectListener() {
        @Override
        public void onPlayStateChanged(int eventState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Listeners hear about every state, including states that leave the button
                    // unchanged.
                    FirePlayStateChanged(eventState);
                    // Only playing and paused change the notification button; other states are
                    // only forwarded.
                    if (eventState == MP_MusicPlayer.STATE_PLAYING) {
                        updateNotificationPlayBtnState(BTN_STATE_PAUSE);
                    } else if (eventState == MP_MusicPlayer.STATE_PAUSED) {
                        updateNotificationPlayBtnState(BTN_STATE_START);
                    }
                }
            });
        }

        @Override
        public boolean onCompletion() {
            Log.d(TAG, "onCompletion");
            return false;
        }

        @Override
        public boolean onError(int what, int extra) {
            Log.e(TAG, "onError what = " + what);
            return false;
        }

        @Override
        public void onFileChanged(final String filePath) {
            Log.d(TAG, "onFileChanged filePath = " + filePath);
            // A null path sends no listener event and no notification update.
            if (filePath != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners receive the display name from nameList, while the notification
                        // gets only the last path segment.
                        FireEvent(filePath);
                        updateNotificationPlayInfo(getFileNameFromPath(filePath));
                    }
                });
            }
        }

        @Override
        public void onClickFloatingView() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    FileClickEvent();
                }
            });
        }

        @Override
        public void onLoopStop(int id, String fileName) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    /**
     * Maps each cookie from attachListener to its listener and is created on the first attach;
     * every Fire method returns early while it is null, and because it is a HashMap, listeners are
     * not called in attach order.
     */
    private Map<Long, MusicPlayerListener> mListenerMap;

    /**
     * Returns the text after the last slash, so "/sdcard/music/a.mp3" becomes "a.mp3"; a path with
     * no slash, or whose only slash is at index 0 such as "/a.mp3", is returned unchanged.
     */
    private String getFileNameFromPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        String fileName = filePath;
        int index = filePath.lastIndexOf("/");
        if (index > 0) {
            fileName = filePath.substring(index + 1, filePath.length());
        }
        return fileName;
    }

    /**
     * Finds filePath in fileList and takes the entry at the same index in nameList, since
     * setPlayList fills the two lists in parallel; with fileList [p, q] and nameList [P, Q], path
     * q gives index 1 and name "Q", and a path not in the list gives "".
     */
    private void FireEvent(String filePath) {
        if (mListenerMap == null){
            return;
        }
        Iterator<Map.Entry<Long, MusicPlayerListener>> it = mListenerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, MusicPlayerListener> entry = it.next();
            int index = fileList.indexOf(filePath);
            String fileName = "";
            if(index != -1) {
                fileName = nameList.get(index);
            }
            entry.getValue().onPlayFileChanged(fileName, filePath);
        }
    }

    private void FirePlayStateChanged(int eventState) {
        if (mListenerMap == null){
            return;
        }
        Iterator<Map.Entry<Long, MusicPlayerListener>> it = mListenerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, MusicPlayerListener> entry = it.next();
            entry.getValue().onPlayStateChanged(eventState);
        }
    }

    private void FileClickEvent() {
        if (mListenerMap == null){
            return;
        }
        Iterator<Map.Entry<Long, MusicPlayerListener>> it = mListenerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, MusicPlayerListener> entry = it.next();
            entry.getValue().onMusicFloatingViewClick();
        }
    }

    /**
     * Stores the listener and passes it to the service if a proxy exists; a RemoteException is
     * printed and the stored listener is kept.
     */
    @Override
    public void setMusicConnectListener(MusicConnectListener listener) {
        musicConnectListener = listener;
        if (mMusicConnect != null) {
            try {
                mMusicConnect.setMusicConnectListener(listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // 定义播放监听器
    public interface MusicPlayerListener {
        /**
         * Duration and position are read from the service on the timer thread and are 0 while no
         * proxy is bound.
         */
        void onProgressChanged(String filePath, int duration, int position);

        void onPlayFileChanged(String fileName, String filePath);

        void onPlayStateChanged(int eventState);

        void onMusicFloatingViewClick();
    }

    /**
     * attachListener never returns this value, because the counter starts at 1 and only increases.
     */
    public static final long INVALID_COOKIE = 0;
    /**
     * Static, so the counter is shared by every instance in the process and cookies stay unique
     * across them.
     */
    private static long mInitCookie = 1;

    @Override
    public long attachListener(MusicPlayerListener listener) {
        if (mListenerMap == null) {
            mListenerMap = new HashMap<>();
        }
        long cookie = mInitCookie;
        mListenerMap.put(cookie, listener);
        mInitCookie++;
        return cookie;
    }

    @Override
    public void removeListener(long cookie) {
        if (mListenerMap == null){
            return;
        }
        if (mListenerMap.containsKey(cookie)) {
            mListenerMap.remove(cookie);
        }
    }

    private Timer mTimer = null;
    /**
     * Built on the thread that constructs this object, so that thread needs a Looper, and all
     * posted callbacks run on it.
     */
    private Handler mHandler = new Handler();

    public MediaPlayerImpl(Context context) {
        mContext = context;
        init(mContext);
    }

    /**
     * Runs on the Timer thread and makes its two binder calls there; the posted Runnable calls
     * getCurPlayPath later, on the handler's thread.
     */
    class MyTimeTask extends TimerTask {
        public void run() {
            final int duration = getDuration();
            final int position = getCurPosition();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    FireEvent(getCurPlayPath(), duration, position);
                }
            });
        }
    }

    /**
     * Guards init against running twice; exit clears it so a later init registers the receiver and
     * timer again.
     */
    private boolean mInited = false;

    /**
     * Registers the receiver for the play/pause and next actions only, cancels any earlier timer
     * and task, and schedules a fresh task after one second and then every second.
     */
    public void init(Context appContext) {
        if (mInited) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MUSIC_PLAYER_START_PAUSE);
        filter.addAction(ACTION_MUSIC_PLAYER_NEXT);

        if (appContext != null) {
            appContext.registerReceiver(mReceiver, filter);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new MyTimeTask();
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 1000, 1000);
        mInited = true;
        executorService = Executors.newScheduledThreadPool(5);
    }

    private boolean mServericeOK = false;

    /**
     * Order matters: disconnectService must use the old ServiceConnection and bound flag before
     * defaultParam replaces the one and clears the other, and connectService needs the new
     * connection that defaultParam builds.
     */
    public void bindMusicService(Activity activity) {
        Log.d(TAG, "bindMusicService()");
        disconnectService();
        defaultParam();
        connectService(activity);
    }

    /**
     * Display names, kept index-aligned with fileList by setPlayList.
     */
    private ArrayList<String> nameList = new ArrayList<String>();
    private ArrayList<String> fileList = new ArrayList<String>();

    /**
     * Set by startPlay(String) to the path's index in fileList; onServiceConnected starts playback
     * at this index when it is non-negative and then resets it to -1.
     */
    private int mIndex = -1;

    // 和 setPlayList 配套共用
    void startPlay(final int index) {
        if (fileList == null || fileList.size() == 0) {
            return;
        }
        Log.d(TAG, "startPlay() " + index);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String filePath = fileList.get(index);
                showProgressNotify(filePath);
                play(filePath);
            }
        });
    }

    // 记录索引后播放
    @Override
    public boolean startPlay(String playPath) {
        int index = fileList.indexOf(playPath);
        mIndex = index;
        showProgressNotify(playPath);
        return play(playPath);
    }

    /**
     * onServiceConnected plays this path once, if it is set, and then clears it.
     */
    private String mPlayPath;

    private void showProgressNotify(String filePath) {
        Log.d(TAG, "showProgressNotify():" + filePath);
        Log.d(TAG, "showProgressNotify() 22");

    }

    private Notification getNotification(String title, int icon) {
        return null;
    }

    private void updateNotificationPlayBtnState(int state) {
        if (mMusicPlayerNotification == null) {
            return;
        }
    }

    /**
     * Uses request code 0 with FLAG_UPDATE_CURRENT, so repeated calls yield the same PendingIntent
     * updated with mIntent's current extras.
     */
    private PendingIntent createPendingIntent(int requestCode, String action) {
        return PendingIntent.getActivity(mContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void updateNotificationPlayInfo(String filePath) {
        if (mMusicPlayerNotification == null) {
            return;
        }
    }

    /**
     * Works whether or not the service is bound; with a null context it only prints.
     */
    public void clearMusicNotification() {
        System.out.println("clearMusicNotification 11");
        if (mContext != null) {
            System.out.println("clearMusicNotification 22");
            NotificationManager manager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(NOTIIFY_ID_MUSIC_PLAYER);
        } else {
            System.out.println("clearMusicNotification 33");
        }
    }


    /**
     * Progress fan-out driven by MyTimeTask.
     */
    private void FireEvent(String filePath, int duration, int position) {
        if (mListenerMap == null){
            return;
        }
        Iterator<Map.Entry<Long, MusicPlayerListener>> it = mListenerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, MusicPlayerListener> entry = it.next();
            entry.getValue().onProgressChanged(filePath, duration, position);
        }
    }

    /**
     * Builds a fresh ServiceConnection and clears the bound flag and proxy, so the next
     * connectService binds again with this connection.
     */
    private void defaultParam() {
        mServiceConnection = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
                if (mIOnServiceConnectComplete != null) {
                    mIOnServiceConnectComplete.onServiceDisconnected();
                }
            }

            // mServericeOK is set first so that setPlayMode pushes the saved mode; the listener
            // and playlist follow, and then any pending index or path is played.
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 初始化配置
                mMusicConnect = MusicConnect.Stub.asInterface(service);
                if (mMusicConnect != null) {
                    mServericeOK = true;
                    setPlayMode(mCurPlayMode);
                    setMusicConnectListener(mMusicConnectListener);
                    if (fileList != null && mMusicConnect != null) {

                        try {

                            mMusicConnect.refreshMusicList(fileList);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }

                    // Goes through the executor, so this playback starts after the callback
                    // returns.
                    if (mIndex >= 0) {
                        startPlay(mIndex);
                        mIndex = -1;

                    }

                    if (mPlayPath != null) {

                        play(mPlayPath);
                        mPlayPath = null;
                    }
                }
            }
        };
        mConnectComplete = false;
        mMusicConnect = null;
    }

    /**
     * Passes the activity's cutout safe area to the service as an extra; mConnectComplete turns
     * true as soon as bindService is called, before the proxy exists.
     */
    public void connectService(Activity activity) {
        if (mConnectComplete) {
            return;
        }
        if (mContext != null) {
            Intent service = new Intent(mContext, MusicService.class);
            service.putExtra("cutout_safe_area",
                    FloatingViewManager.findCutoutSafeArea(activity));
            mContext.bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
            mConnectComplete = true;
        }
    }

    /**
     * Unbinds with the ServiceConnection that defaultParam last built and clears the proxy, so
     * later commands fall back to their defaults.
     */
    public void disconnectService() {
        if (mConnectComplete == false) {
            return;
        }
        if (mContext != null) {
            mContext.unbindService(mServiceConnection);
            mMusicConnect = null;
            mConnectComplete = false;
        }
    }

    @Override
    public void exit() {
        mServericeOK = false;
        mInited = false;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        System.out.println("clearMusicNotification");
        clearMusicNotification();

        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
        }

        executorService.shutdownNow();
        if (mConnectComplete == false) {
            return;
        }


        try {
            if (mMusicConnect != null) {
                mMusicConnect.exit();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        disconnectService();
    }

    /**
     * Asks the service to exit but keeps the binding and local state; a RemoteException is ignored
     * without logging.
     */
    public void reset() {
        if (mConnectComplete == true && mMusicConnect != null) {
            try {
                mMusicConnect.exit();

            } catch (RemoteException e) {
            }
        }
    }

    public void setOnServiceConnectComplete(
            IOnServiceConnectComplete iOnServiceConnectComplete) {
        mIOnServiceConnectComplete = iOnServiceConnectComplete;
    }

    /**
     * Toggles according to the live getIsPlaying answer, pausing when playing and otherwise
     * calling rePlay, and updates the button to match.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(ACTION_MUSIC_PLAYER_START_PAUSE)) {
                if (getIsPlaying()) {
                    pause();
                    updateNotificationPlayBtnState(BTN_STATE_START);
                } else {
                    rePlay();
                    updateNotificationPlayBtnState(BTN_STATE_PAUSE);
                }
            } else if (action.equals(ACTION_MUSIC_PLAYER_NEXT)) {
                playNext();
            }
        }
    };

    @Override
    public List<String> getFileList() {
        ArrayList<String> pathList = new ArrayList<String>();
        if (null != mMusicConnect) {
            try {
                mMusicConnect.getFileList(pathList);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return pathList;
    }

    /**
     * This and the forwarding methods below return false when no proxy is bound or the remote call
     * throws.
     */
    @Override
    public boolean rePlay() {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.rePlay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean play(String path) {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.play(path);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean pause() {

        if (null != mMusicConnect) {
            try {
                return mMusicConnect.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean stop() {
        if (null != mMusicConnect) {
            try {
                clearMusicNotification();
                return mMusicConnect.stop();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean playNext() {
        if (null != mMusicConnect) {

            try {
                return mMusicConnect.playNext();

            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    public boolean playPre() {
        if (null != mMusicConnect) {

            try {
                return mMusicConnect.playPre();

            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    public boolean seekTo(int pos) {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.seekTo(pos);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public int getCurPosition() {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.getCurPosition();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    @Override
    public int getDuration() {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.getDuration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    @Override
    public int getPlayState() {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.getPlayState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    @Override
    public void setPlayMode(int mode) {
        // A mode set before connecting is kept for onServiceConnected to apply.
        mCurPlayMode = mode;
        if (mMusicConnect != null) {
            if (mServericeOK) {
                try {
                    mMusicConnect.setPlayMode(mode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setPlayList(List<String> mlist, List<String> list) {
        Log.d(TAG, "setPlayList()");
        nameList.clear();
        nameList.addAll(mlist);
        fileList.clear();
        fileList.addAll(list);
        if (mServericeOK) {
            if (mMusicConnect != null) {
                try {
                    mMusicConnect.refreshMusicList(fileList);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initErrorVal() {
        if (mMusicConnect != null) {
            try {
                mMusicConnect.initErrorVal();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showNotification() {
        if (mMusicConnect != null){
            try {
                mMusicConnect.showNotifiction();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void startService(Activity activity) {
        bindMusicService(activity);
    }

    @Override
    public void setServiceStopForeGround() {
        if (mMusicConnect != null){
            try {
                mMusicConnect.setServiceStopForeGround();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getCurPlayPath() {

        if (null != mMusicConnect) {
            try {
                return mMusicConnect.getCurPlayPath();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getCurIndex() {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.getCurIndex();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getPlayMode() {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.getPlayMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    @Override
    public boolean getIsPlaying() {
        if (null != mMusicConnect) {
            try {
                return mMusicConnect.getIsPlaying();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void sendPlayStateBrocast() {
        if (null != mMusicConnect) {
            try {
                mMusicConnect.sendPlayStateBrocast();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean removeUrl(String url) {
        if (mMusicConnect != null) {
            try {
                return mMusicConnect.removeUrl(url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    @Override
    public void showFloatingView() {
        if (mMusicConnect != null) {
            try {
                mMusicConnect.showMusicFloatingView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideFloatingView() {
        if (mMusicConnect != null) {
            try {
                mMusicConnect.hideMusicFloatingView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setFloatingViewCover(String coverPath) {
        if (mMusicConnect != null) {
            try {
                mMusicConnect.setMusicFloatingViewCover(coverPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
