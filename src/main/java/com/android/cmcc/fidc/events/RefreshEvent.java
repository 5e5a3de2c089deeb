/*
 * Empty event class with no fields and a no-argument constructor.
 */
package com.android.cmcc.fidc.events;

public class RefreshEvent {
    public RefreshEvent() {}
}
