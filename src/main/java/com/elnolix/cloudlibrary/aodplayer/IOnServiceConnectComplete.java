package com.elnolix.cloudlibrary.aodplayer;

/**
 * Told when the music service connection is lost.
 */
public interface IOnServiceConnectComplete {
    void onServiceDisconnected();
}
