/*
 * Event that pairs remote projection request data with a flag saying whether projection is active.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.model.remote.request.RemoteProjectionReq;

public class ProjectionFlagEvent {
    public RemoteProjectionReq.Data data;

    public boolean active = false;

    public ProjectionFlagEvent(RemoteProjectionReq.Data data, boolean active) {
        this.data = data;
        this.active = active;
    }
}
