/*
 * Builds a LocationService from the application context obtained from the passed context, and
 * holds both for callers to use.
 */
package com.g;

import android.content.Context;
import android.os.Messenger;

public final class LocationClient {
    public LocationService locationService = null;
    Context appContext = null;
    public Messenger messenger = null;

    public LocationClient(Context context) {
        this.appContext = context.getApplicationContext();
        this.locationService = new LocationService(this.appContext);
    }
}
