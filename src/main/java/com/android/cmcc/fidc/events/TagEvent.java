/*
 * Final event that holds one string tag given at construction.
 */
package com.android.cmcc.fidc.events;

public final class TagEvent {
    private String value;

    public TagEvent(String value) {
        this.value = value;
    }
}
