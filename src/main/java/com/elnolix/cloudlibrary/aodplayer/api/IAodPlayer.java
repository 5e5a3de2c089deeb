/*
 * Declares the operations that AodPlayer hands to its decoding backend: service control, playback
 * and state queries, the playlist, notification, floating view and listener registration.
 */
package com.elnolix.cloudlibrary.aodplayer.api;

import android.app.Activity;
import android.content.Intent;

import com.elnolix.cloudlibrary.aodplayer.MusicConnectListener;
import com.elnolix.cloudlibrary.aodplayer.impl.MediaPlayerImpl;

import java.util.List;

public interface IAodPlayer {
    void setIntent(Intent intent);
    /**
     * AodPlayer calls this on its worker thread just before startPlay for the same request.
     */
    void startService(Activity activity);
    void setServiceStopForeGround();
    String getCurPlayPath();
    int getCurIndex();
    void showNotification();
    List<String> getFileList();
    boolean rePlay();
    boolean startPlay(final String path);
    boolean pause();
    /**
     * AodPlayer disconnects the service only when this returns true.
     */
    boolean stop();
    boolean playNext();
    boolean playPre();
    boolean seekTo(final int curTime);
    boolean getIsPlaying();
    int getCurPosition();
    int getDuration();
    int getPlayState();
    int getPlayMode();
    void initErrorVal();
    void setPlayMode(int playMode);
    void sendPlayStateBrocast();
    void exit();
    void setMusicConnectListener(MusicConnectListener listener);

    boolean removeUrl(String path);

    void showFloatingView();

    void hideFloatingView();

    void setFloatingViewCover(String path);

    void setPlayList(final List<String> nameList,final List<String> pathList);
    /**
     * Returns the cookie that removeListener accepts.
     */
    long attachListener(MediaPlayerImpl.MusicPlayerListener listener);
    void removeListener(long cookie);
}
