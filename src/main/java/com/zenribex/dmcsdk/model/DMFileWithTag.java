/*
 * A DMFile that also carries a display tag string and a display location integer. These are stored
 * next to the base fields passed to DMFile.
 */
package com.zenribex.dmcsdk.model;

public class DMFileWithTag extends DMFile {
    public String mShowTag;
    private int mShowLocation;

    /**
     * Leaves mShowTag null and mShowLocation 0, and relies on DMFile's no-argument constructor for
     * the base fields.
     */
    public DMFileWithTag() { }

    public DMFileWithTag(String name, String path, String sign, int type, int location
            , long size, long time, String showTag, int showLocation) {
        super(name, path, sign, type, location, size, time);
        mShowTag = showTag;
        mShowLocation = showLocation;
    }

    public String getShowTag() { return  mShowTag; }
    public void setShowTag(String showTag) {mShowTag = showTag;}
    public int getmShowLocation() { return mShowLocation;}
    public void setmShowLocation(int showLocation) { mShowLocation = showLocation;}
}
