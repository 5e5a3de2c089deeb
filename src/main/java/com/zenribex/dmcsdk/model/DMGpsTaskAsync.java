/*
 * Mirrors DMGpsTask: it holds two latitude and longitude pairs and a listener, stored without
 * range or ordering checks and replaceable through setters. Its listener has three callbacks: one
 * delivering a list of DMFileWithGps, one reporting failure with an int error code, and one
 * signalling success.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMGpsTaskAsync extends Request {
    private double latitude1;
    private double longtitude1;
    private double latitude2;
    private double longtitude2;
    private GpsFileListener listener;

    public DMGpsTaskAsync(double latitude1, double longtitude1, double latitude2, double longtitude2,
                          GpsFileListener listener) {
        this.latitude1 = latitude1;
        this.longtitude1 = longtitude1;
        this.latitude2 = latitude2;
        this.longtitude2 = longtitude2;
        this.listener = listener;
    }

    public double getLatitude1() {
        return latitude1;
    }

    public void setLatitude1(double latitude1) {
        this.latitude1 = latitude1;
    }

    public double getLongtitude1() {
        return longtitude1;
    }

    public void setLongtitude1(double longtitude1) {
        this.longtitude1 = longtitude1;
    }

    public double getLatitude2() {
        return latitude2;
    }

    public void setLatitude2(double latitude2) {
        this.latitude2 = latitude2;
    }

    public double getLongtitude2() {
        return longtitude2;
    }

    public void setLongtitude2(double longtitude2) {
        this.longtitude2 = longtitude2;
    }

    public GpsFileListener getListener() {
        return listener;
    }

    public void setListener(GpsFileListener listener) {
        this.listener = listener;
    }

    /**
     * A separate nested type from DMGpsTask.GpsFileListener. An implementation of one cannot be
     * passed where the other is expected, even though onGetGpsFile has the same signature in both.
     */
    public interface GpsFileListener {
        void onGetGpsFile(List<DMFileWithGps> files);

        void onGetFailed(int errorCode);

        void onGetSuccess();
    }
}
