/*
 * Event that holds one text string given at construction.
 */
package com.android.cmcc.fidc.events;

/**
 * 存储文字
 **/
public class TextEvent {
    private String value;

    public TextEvent(String value) {
        this.value = value;
    }
}
