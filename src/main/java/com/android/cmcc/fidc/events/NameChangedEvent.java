/*
 * Event that holds the new name string given at construction.
 */
package com.android.cmcc.fidc.events;

public class NameChangedEvent {
    private String value;

    public NameChangedEvent(String value) {
        this.value = value;
    }
}
