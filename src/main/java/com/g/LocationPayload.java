/*
 * Declares a cache table row whose address, time and coordinate type map to annotated columns,
 * while the AMapLocation field carries no Column annotation.
 */
package com.g;

import com.amap.api.location.AMapLocation;

@CacheTable(
        name = "c"
)
public class LocationPayload {
    @Column(
            name = "a2"
            ,
            type = 6
    )
    String address;
    @Column(
            name = "a3"
            ,
            type = 5
    )
    long time;
    @Column(
            name = "a4"
            ,
            type = 6
    )
    String coordType;
    AMapLocation location;
}
