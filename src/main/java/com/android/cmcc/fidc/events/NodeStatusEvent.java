/*
 * Event that pairs a node status with an SDK event; the constructor fills only the status.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.sdk.Event;
import com.android.cmcc.fidc.sdk.NodeStatus;

public class NodeStatusEvent {
    /**
     * Left null by the constructor; callers must assign it if it is needed.
     */
    public Event event;
    public NodeStatus nodeStatus;

    public NodeStatusEvent(NodeStatus ns) {
        nodeStatus = ns;
    }
}
