/*
 * Event that holds one title string given at construction.
 */
package com.android.cmcc.fidc.events;

public class TitleEvent {
    private String value;

    public TitleEvent(String value) {
        this.value = value;
    }
}
