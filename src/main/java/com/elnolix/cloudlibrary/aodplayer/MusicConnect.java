package com.elnolix.cloudlibrary.aodplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The music service's binder interface: MusicService hands out a Stub, MediaPlayerImpl reaches it through
 * Stub.asInterface. The service runs in the app's own process, so the binder is always the local Stub.
 */
public interface MusicConnect extends IInterface {

    void refreshMusicList(List<String> list) throws RemoteException;

    void getFileList(List<String> list) throws RemoteException;

    int getCurPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    boolean pause() throws RemoteException;

    boolean play(String path) throws RemoteException;

    boolean playNext() throws RemoteException;

    boolean playPre() throws RemoteException;

    boolean rePlay() throws RemoteException;

    boolean seekTo(int position) throws RemoteException;

    boolean stop() throws RemoteException;

    int getPlayState() throws RemoteException;

    void exit() throws RemoteException;

    void setPlayMode(int mode) throws RemoteException;

    int getPlayMode() throws RemoteException;

    void initErrorVal() throws RemoteException;

    String getCurPlayPath() throws RemoteException;

    boolean getIsPlaying() throws RemoteException;

    void sendPlayStateBrocast() throws RemoteException;

    void setServiceStopForeGround() throws RemoteException;

    void showNotifiction() throws RemoteException;

    int getCurIndex() throws RemoteException;

    void setMusicConnectListener(MusicConnectListener listener) throws RemoteException;

    boolean removeUrl(String path) throws RemoteException;

    void showMusicFloatingView() throws RemoteException;

    void hideMusicFloatingView() throws RemoteException;

    void setMusicFloatingViewCover(String url) throws RemoteException;

    abstract class Stub extends Binder implements MusicConnect {
        private static final String DESCRIPTOR = "com.elnolix.cloudlibrary.aodplayer.MusicConnect";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local Stub behind the binder, or null when the binder is not one. */
        public static MusicConnect asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof MusicConnect ? (MusicConnect) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
