/*
 * Empty event class that carries no data and has only a no-argument constructor.
 */
package com.android.cmcc.fidc.events;

public class BaseEvent {
    public BaseEvent() {}
}
