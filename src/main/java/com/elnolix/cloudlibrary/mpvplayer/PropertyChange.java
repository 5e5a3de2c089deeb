package com.elnolix.cloudlibrary.mpvplayer;

/**
 * What a touch gesture on the video changes.
 */
public enum PropertyChange {
    Init,
    Seek,
    SeekFixed,
    Volume,
    Bright,
    PlayPause,
    Finalize
}
