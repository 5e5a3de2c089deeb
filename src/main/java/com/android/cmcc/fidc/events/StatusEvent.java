/*
 * Event with a private integer code that the constructor sets to 1.
 */
package com.android.cmcc.fidc.events;

public class StatusEvent {
    private int code = 0;

    public StatusEvent() {
        code = 1;
    }
}
