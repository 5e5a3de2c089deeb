package com.android.cmcc.fidc.sdk;

/**
 * Node events: up once created, online while it reaches the network, offline when it does not,
 * down when it is deleted; peers changed when another node joins or leaves one of its networks.
 */
public enum Event {
    EVENT_UP,
    EVENT_OFFLINE,
    EVENT_ONLINE,
    EVENT_DOWN,
    EVENT_PEERS_CHANGED
}
