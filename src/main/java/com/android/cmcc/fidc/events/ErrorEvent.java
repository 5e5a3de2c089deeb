/*
 * Event with a private integer code that the constructor sets to 1.
 */
package com.android.cmcc.fidc.events;

public class ErrorEvent {
    private int code = 0;

    public ErrorEvent() {
        code = 1;
    }
}
