/*
 * Event with a public boolean flag that defaults to false.
 */
package com.android.cmcc.fidc.events;

public class FlagEvent {
    public boolean enabled = false;

    public FlagEvent() {}
}
