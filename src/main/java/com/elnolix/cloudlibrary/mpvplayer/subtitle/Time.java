package com.elnolix.cloudlibrary.mpvplayer.subtitle;

/**
 * A point in a video, in milliseconds.
 */
public class Time {
    private final int mseconds;

    public Time(int mseconds) {
        this.mseconds = mseconds;
    }

    public int getMseconds() {
        return mseconds;
    }
}
