/*
 * A DMFile that also carries a list of tag strings and a geolocation string, both public and
 * stored by reference.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMHttpFileWithTag extends DMFile {
    public List<String> mTags;
    public String mGeoLocation;

    /**
     * Leaves mTags and mGeoLocation null and relies on DMFile's no-argument constructor.
     */
    public DMHttpFileWithTag() {
    }

    public DMHttpFileWithTag(String name, String path, String sign, int type, int location
            , long size, long time, List<String> tags, String geoLocation) {
        super(name, path, sign, type, location, size, time);
        mTags = tags;
        mGeoLocation = geoLocation;
    }
}
