/*
 * Event with a public long network id that defaults to zero.
 */
package com.android.cmcc.fidc.events;

public class NetworkIdEvent {
    public long networkId = 0;

    public NetworkIdEvent() {
    }
}
