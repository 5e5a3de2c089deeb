package com.android.cmcc.fidc.events;

public class ToggleEvent {
    private boolean on = false;

    public ToggleEvent(boolean o) {
        // The constructor argument replaces the false default.
        on = o;
    }
}
