/*
 * Empty event class with no fields; it only marks that a cancel happened.
 */
package com.android.cmcc.fidc.events;

public class CancelEvent {
    public CancelEvent() {}
}
