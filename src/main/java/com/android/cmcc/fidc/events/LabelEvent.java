/*
 * Event that holds one string label given at construction.
 */
package com.android.cmcc.fidc.events;

public class LabelEvent {
    private String value;

    public LabelEvent(String value) {
        this.value = value;
    }
}
