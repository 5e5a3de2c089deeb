package com.zenribex.dmcsdk.event;

/**
 * Reports a change of one of the native caches: index picks the cache (0 or 1), state is 1 for
 * changed and 2 for finished.
 */
public class CacheCallBackEvent {
    public int index;
    public int state;

    public CacheCallBackEvent(int index, int state) {
        this.index = index;
        this.state = state;
    }
}
