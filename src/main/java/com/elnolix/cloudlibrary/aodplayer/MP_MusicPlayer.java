package com.elnolix.cloudlibrary.aodplayer;

import android.app.Service;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The music service's player: a play list of local paths or URLs played with Android's MediaPlayer.
 * Play states told to the listener: 1 preparing, 2 playing, 3 paused, 4 stopped. Play modes: 0 repeat one,
 * 1 in order (round the list), 2 random. A file that fails is skipped; when every file of the list has failed
 * in a row, playing stops and the listener hears onLoopStop.
 */
public class MP_MusicPlayer {
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;

    private final Service service;
    private final List<String> fileList = new ArrayList<>();
    private final Random random = new Random();
    private MediaPlayer player;
    private MusicConnectListener listener;
    private String curPath;
    private int playState = STATE_STOPPED;
    private int playMode = 1;
    private int errorCount;

    public MP_MusicPlayer(Service service) {
        this.service = service;
    }

    public synchronized void refreshMusicList(List<String> list) {
        fileList.clear();
        fileList.addAll(list);
    }

    public synchronized List<String> getFileList() {
        return new ArrayList<>(fileList);
    }

    public void setMusicConnectListener(MusicConnectListener listener) {
        this.listener = listener;
    }

    public MusicConnectListener getMusicConnectListener() {
        return listener;
    }

    public synchronized boolean play(String path) {
        if (path == null) {
            return false;
        }
        release();
        curPath = path;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            synchronized (MP_MusicPlayer.this) {
                if (mp != player) {
                    return;
                }
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        player.setOnCompletionListener(mp -> onCompletion(mp));
        player.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
        setState(STATE_PREPARING);
        tellFileChanged(path);
        try {
            player.setDataSource(path);
            player.prepareAsync();
            return true;
        } catch (IOException | RuntimeException e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return false;
        }
    }

    public synchronized boolean pause() {
        if (player != null && playState == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
            return true;
        }
        return false;
    }

    /** Goes on from where it was paused; from the start when restart is asked or nothing is loaded. */
    public synchronized boolean replay(boolean restart) {
        if (player != null && playState == STATE_PAUSED && !restart) {
            player.start();
            setState(STATE_PLAYING);
            return true;
        }
        return curPath != null && play(curPath);
    }

    public synchronized boolean stop() {
        release();
        setState(STATE_STOPPED);
        return true;
    }

    public synchronized void exit() {
        stop();
        service.stopSelf();
    }

    public synchronized boolean playNext() {
        String next = pick(1);
        return next != null && play(next);
    }

    public synchronized boolean playPre() {
        String pre = pick(-1);
        return pre != null && play(pre);
    }

    /** The path after (step 1) or before (step -1) the current one for the play mode; null with an empty list. */
    private String pick(int step) {
        if (fileList.isEmpty()) {
            return null;
        }
        if (playMode == 2) {
            return fileList.get(random.nextInt(fileList.size()));
        }
        int index = getCurPlayMusicIndex();
        int size = fileList.size();
        return fileList.get(((index < 0 ? (step > 0 ? -1 : 0) : index) + step + size) % size);
    }

    public synchronized boolean seekTo(int position) {
        if (player != null && (playState == STATE_PLAYING || playState == STATE_PAUSED)) {
            player.seekTo(position);
            return true;
        }
        return false;
    }

    public synchronized int getCurPosition() {
        return player != null && (playState == STATE_PLAYING || playState == STATE_PAUSED) ? player.getCurrentPosition() : 0;
    }

    public synchronized int getDuration() {
        return player != null && (playState == STATE_PLAYING || playState == STATE_PAUSED) ? player.getDuration() : 0;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void initErrorVal() {
        errorCount = 0;
    }

    public String getCurPlayPath() {
        return curPath;
    }

    public boolean getIsPlaying() {
        return playState == STATE_PLAYING;
    }

    public synchronized int getCurPlayMusicIndex() {
        return curPath == null ? -1 : fileList.indexOf(curPath);
    }

    /** Takes a path off the list; when it is the one playing, the next one plays (or playing stops). */
    public synchronized boolean removeUrl(String path) {
        boolean current = path != null && path.equals(curPath);
        String next = current && fileList.size() > 1 ? pick(1) : null;
        boolean removed = fileList.remove(path);
        if (current) {
            if (next != null && !next.equals(path)) {
                play(next);
            } else {
                stop();
                curPath = null;
            }
        }
        return removed;
    }

    private void onCompletion(MediaPlayer mp) {
        synchronized (this) {
            if (mp != player) {
                return;
            }
            errorCount = 0;
        }
        boolean handled = false;
        try {
            handled = listener != null && listener.onCompletion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (handled) {
            return;
        }
        synchronized (this) {
            if (playMode == 0 && curPath != null) {
                play(curPath);
            } else if (!playNext()) {
                stop();
            }
        }
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        String failed;
        synchronized (this) {
            if (mp != player) {
                return true;
            }
            failed = curPath;
            release();
            setState(STATE_STOPPED);
            errorCount++;
        }
        try {
            if (listener != null) {
                listener.onError(what, extra);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        synchronized (this) {
            if (errorCount >= Math.max(1, fileList.size())) {
                try {
                    if (listener != null) {
                        listener.onLoopStop(what, failed);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                playNext();
            }
        }
        return true;
    }

    private void release() {
        if (player != null) {
            MediaPlayer old = player;
            player = null;
            old.release();
        }
    }

    private void setState(int state) {
        playState = state;
        try {
            if (listener != null) {
                listener.onPlayStateChanged(state);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void tellFileChanged(String path) {
        try {
            if (listener != null) {
                listener.onFileChanged(path);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
