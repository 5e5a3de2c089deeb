/*
 * Event that holds one note string given at construction.
 */
package com.android.cmcc.fidc.events;

public class NoteEvent {
    private String value;

    public NoteEvent(String value) {
        this.value = value;
    }
}
