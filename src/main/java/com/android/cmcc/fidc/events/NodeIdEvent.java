/*
 * Event that holds one node id given at construction.
 */
package com.android.cmcc.fidc.events;

/**
 * 节点Id事件
**/
public class NodeIdEvent {
    private long nodeId;

    public NodeIdEvent(long id) {
        nodeId = id;
    }
}
