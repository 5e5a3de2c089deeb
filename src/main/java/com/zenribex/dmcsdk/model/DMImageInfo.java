/*
 * Holds image metadata: pixel dimensions, a capture time, camera settings kept as strings, GPS
 * coordinates and a formatted address. Every field is public. Every field except formatted_address
 * also has a getter and setter pair; formatted_address has neither and is written only in the
 * constructor. The constructor copies each argument as given, except that it removes spaces from
 * the address.
 */
package com.zenribex.dmcsdk.model;

public class DMImageInfo {
    public int width;               //the width of image
    public int height;              //the height of image
    public long   photo_time;       //the photo time info get from Exif
    public String vendor_name;      //the vendor name of the file
    public String camera_type;      //the camera name
    public String aperture_value;   //the aperture value of image
    public String exposure_time;    //the exposure time of the image
    public String iso_value;        //the iso value of the image
    public String exposure_bias_val;//the exposure bias value of image
    public String focal_length;     //the focal length of the image
    public String max_apeture_val;  //maximum apeture value
    public String meter_mode;       //meter mode
    public String flashlight_on;    //if flashlight on or not
    public String GPS_version_id;   //the version of the GPS
    /**
     * Latitude and longitude are stored with no range check, so values outside plus or minus 90
     * and 180 are kept as given.
     */
    public double GPS_latitude;     //latitude
    public double GPS_longtitude;   //longtitude
    public String formatted_address;//address of the pic

    /**
     * Eleven String parameters in a row, from vendor_name to gps_version_id, mean that swapped
     * arguments still compile, so keep this order exactly. The lowercase gps_ parameters map to
     * the GPS_ fields.
     */
    public DMImageInfo(int width, int height,
                       long photo_time, String vendor_name, String camera_type,
                       String aperture_value, String exposure_time, String iso_value,
                       String exposure_bias_val, String focal_length, String max_apeture_val,
                       String meter_mode, String flashlight_on, String gps_version_id,
                       double gps_latitude, double gps_longtitude,String formatted_address) {
        this.width = width;
        this.height = height;
        this.photo_time = photo_time;
        this.vendor_name = vendor_name;
        this.camera_type = camera_type;
        this.aperture_value = aperture_value;
        this.exposure_time = exposure_time;
        this.iso_value = iso_value;
        this.exposure_bias_val = exposure_bias_val;
        this.focal_length = focal_length;
        this.max_apeture_val = max_apeture_val;
        this.meter_mode = meter_mode;
        this.flashlight_on = flashlight_on;
        this.GPS_version_id = gps_version_id;
        this.GPS_latitude = gps_latitude;
        this.GPS_longtitude = gps_longtitude;
        // replace removes every plain space, for example "Main St 5" becomes "MainSt5", while tabs
        // and other whitespace remain. A null formatted_address throws NullPointerException here,
        // so callers must pass a non-null string.
        this.formatted_address = formatted_address.replace(" ", "");;
    }

    public int getWidth() { return width;}

    public void setWidth(int width) { this.width = width;}

    public int getHeight() { return height;}

    public void setHeight(int height) { this.height = height;}

    /**
     * The accessor names use camel case, such as getPhotoTime, while the fields keep underscores,
     * such as photo_time.
     */
    public long getPhotoTime() { return photo_time;}

    public void setPhotoTime(long photoTime) { photo_time = photoTime;}

    public String getVendorName() { return vendor_name;}

    public void setVendorName(String vendorName) { vendor_name = vendorName;}

    public String getCameraType() { return camera_type;}

    public void setCameraType(String cameraType) { camera_type = cameraType;}

    public String getApertureValue() {return aperture_value;}

    public void setApertureValue(String apertureValue) { aperture_value = apertureValue;}

    public String getExposureTime() {return exposure_time;}

    public void setExposureTime(String exposureTime) { exposure_time = exposureTime;}

    public String getIsoValue() {return iso_value;}

    public void setIsoValue(String iso_value) { this.iso_value = iso_value;}

    public String getExposureBiasVal() { return exposure_bias_val;}

    public void setExposureBiasVal(String exposureBiasVal) { exposure_bias_val = exposureBiasVal;}

    public String getFocalLength() { return focal_length;}

    public void setFocalLength(String focalLength) { focal_length = focalLength;}

    public String getMaxApetureVal() { return max_apeture_val;}

    public void setMaxApetureVal(String apetureVal) { max_apeture_val = apetureVal;}

    public String getMeterMode() { return meter_mode;}

    public void setMeterMode(String meterMode) { meter_mode = meterMode;}

    /**
     * flashlight_on is a String, not a boolean, so its content is whatever the source supplied.
     */
    public String getFlashlightOn() { return flashlight_on;}

    public void setFlashlightOn(String flashlightOn) { flashlight_on = flashlightOn;}

    /**
     * The getter keeps an underscore that setGPSVersionId lacks, so callers must use both names
     * exactly as written.
     */
    public String getGPS_VersionId() { return GPS_version_id;}

    public void setGPSVersionId(String versionId) { GPS_version_id = versionId;}

    public double getGPSLatitude() { return GPS_latitude;}

    public void setGPSLatitude(double latitude) { GPS_latitude = latitude;}

    public double getGPSLongtitude() { return GPS_longtitude;}

    public void setGPSLongtitude(double longtitude) { GPS_longtitude = longtitude;}

}
