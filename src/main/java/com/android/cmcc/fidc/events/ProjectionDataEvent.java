/*
 * Event that wraps one remote projection request data object in a public field.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.model.remote.request.RemoteProjectionReq;

public class ProjectionDataEvent {
    public RemoteProjectionReq.Data data;

    public ProjectionDataEvent(RemoteProjectionReq.Data d) {
        data = d;
    }
}
