/*
 * Lists the stages a network connection can pass through, from unknown to offline.
 */
package com.android.cmcc.fidc.model;

public enum NET_STATUS {
    UNKNOWN,
    STATING,
    ONLINE,
    STOPING, OFFLINE
}
