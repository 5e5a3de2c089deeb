/*
 * Event that holds one on or off boolean given at construction.
 */
package com.android.cmcc.fidc.events;

public class ToggleEvent {
    private boolean on = false;

    public ToggleEvent(boolean on) {
        this.on = on;
    }
}
