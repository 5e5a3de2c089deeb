/*
 * A DMFile extended with a longitude, a latitude and an optional formatted address, all set
 * through one of two constructors. The base fields are forwarded unchanged to the DMFile
 * constructor.
 */
package com.zenribex.dmcsdk.model;

public class DMFileWithGps extends DMFile {
    public double mLongtitude;
    public double mLatitude;
    public String formatted_address;

    public DMFileWithGps(String name, String path, String sign, int type, int location,
                         long size, long time, double longitude, double latitude, String formatted_address) {
        super(name, path, sign, type, location, size, time);
        mLongtitude = longitude;
        mLatitude = latitude;
        this.formatted_address = formatted_address;
    }

    /**
     * This form leaves formatted_address null. The class has no accessor for that field, so it is
     * read through the public field directly.
     */
    public DMFileWithGps(String name, String path, String sign, int type, int location,
                         long size, long time, double longitude, double latitude) {
        super(name, path, sign, type, location, size, time);
        mLongtitude = longitude;
        mLatitude = latitude;
    }

    public double getLongtitude() {
        return mLongtitude;
    }

    /**
     * The setters keep the m prefix in their names while the getters drop it; use the exact names
     * shown.
     */
    public void setmLongtitude(double longtitude) {
        mLongtitude = longtitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double latitude) {
        mLatitude = latitude;
    }
}
