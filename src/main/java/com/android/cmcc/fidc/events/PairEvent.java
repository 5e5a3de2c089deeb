/*
 * Event that holds a key and value string pair given at construction.
 */
package com.android.cmcc.fidc.events;

/**
 * 存储键值对
 **/
public class PairEvent {
    public String key;
    private String value;

    public PairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
