/*
 * Empty event class; its constructor only calls the Object superclass constructor.
 */
package com.android.cmcc.fidc.events;

public class ClickEvent {
    public ClickEvent() {
        super();
    }
}
