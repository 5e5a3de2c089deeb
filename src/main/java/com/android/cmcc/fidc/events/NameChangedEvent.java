package com.android.cmcc.fidc.events;

public class NameChangedEvent {
    private String value;

    public NameChangedEvent(String i) {
        // The string is stored as given; null is not rejected.
        value = i;
    }
}
