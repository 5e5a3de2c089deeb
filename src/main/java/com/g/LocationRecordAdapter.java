/*
 * Adapts LocationRecord objects to the RecordAdapterBase hooks, reading and writing their time and
 * type and serializing them to JSON, with interval bounds taken from CacheInterval.
 */
package com.g;

import android.content.Context;
import android.os.Handler;

public final class LocationRecordAdapter extends RecordAdapterBase {
    @Override
    final void setTime(Object record, long time) {
        LocationRecord locationRecord = (LocationRecord) record;
        if (locationRecord != null) {
            locationRecord.time = time;
        }

    }

    @Override
    final long getTime(Object record) {
        return record == null ? 0L : ((LocationRecord) record).time;
    }

    @Override
    final int getType(Object record) {
        // A null record reports type -113 instead of throwing; getTime returns 0 and getJson an
        // empty string in the same case.
        return record == null ? -113 : ((LocationRecord) record).type;
    }

    @Override
    public final String getJson(Object record) {
        return record == null ? "" : ((LocationRecord) record).toJson();
    }

    @Override
    final long getMinInterval() {
        return CacheInterval.minInterval;
    }

    @Override
    final long getMaxInterval() {
        return CacheInterval.maxInterval;
    }

    public LocationRecordAdapter(Context context, String name, Handler handler) {
        super(context, name, handler);
    }
}
