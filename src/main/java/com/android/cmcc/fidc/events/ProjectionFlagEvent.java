package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.model.remote.request.RemoteProjectionReq;

public class ProjectionFlagEvent {
    public RemoteProjectionReq.Data data;

    public boolean active = false;

    public ProjectionFlagEvent(RemoteProjectionReq.Data d, boolean f) {
        // Keeps the caller's reference; active replaces the false default.
        data = d;
        active = f;
    }
}
