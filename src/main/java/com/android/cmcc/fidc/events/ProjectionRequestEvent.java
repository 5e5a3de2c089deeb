/*
 * Final event carrying remote projection request data; the data is set once and read through
 * getData.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.model.remote.request.RemoteProjectionReq;

public final class ProjectionRequestEvent {
    private RemoteProjectionReq.Data data;

    public ProjectionRequestEvent(RemoteProjectionReq.Data d) {
        data = d;
    }

    public RemoteProjectionReq.Data getData() {
        return data;
    }
}
