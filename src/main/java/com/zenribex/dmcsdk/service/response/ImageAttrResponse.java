/*
 * Data holder for an image-attribute reply: an error code plus a data object with file flags,
 * size, times and tags, and, under advanced_attr.image_info, camera and location details. Field
 * names are snake_case so that Gson's default mapping, which matches fields to JSON keys by exact
 * name, can fill them; renaming a field breaks that pairing. Any key missing from the JSON leaves
 * its field at the Java default: null for objects, strings and lists, zero for numbers.
 */
package com.zenribex.dmcsdk.service.response;

import java.util.List;

/**
 * Top-level reply object holding the status code beside the payload.
 */
public class ImageAttrResponse {

    /**
     * A body of only {"error_code":-1}, as FileCacheManager.getFileCache parses on a cache miss,
     * leaves this null, so check it before using the payload.
     */
    private DataBean data;
    /**
     * Zero when the key is absent, because int fields default to zero; -1 is the value
     * FileCacheManager writes on a cache miss.
     */
    private int error_code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * Per-file attributes; the image-specific block sits one level deeper, in advanced_attr.
     */
    public static class DataBean {

        /**
         * Numeric flag held as an int; Gson will not convert a JSON boolean into it, so the reply
         * must send a number here.
         */
        private int advanced;
        /**
         * Null when the key is absent, so a chain such as getAdvanced_attr().getImage_info() needs
         * a null check at each step.
         */
        private AdvancedAttrBean advanced_attr;
        /**
         * file_type, is_dir and is_favorites are plain ints with no enum or boolean mapping in
         * this class, so callers must interpret the numbers themselves.
         */
        private int file_type;
        private int is_dir;
        private int is_favorites;
        private int lp_value;
        /**
         * mtime and size are long, so values above 2,147,483,647 are kept without overflow; this
         * class does not fix the unit of either.
         */
        private long mtime;
        private long size;
        /**
         * Null, not empty, when the reply omits tag_list; an empty JSON array gives an empty list
         * instead.
         */
        private List<String> tag_list;

        public long getMtime() {
            return mtime;
        }

        public void setMtime(long mtime) {
            this.mtime = mtime;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public int getIs_dir() {
            return is_dir;
        }

        public void setIs_dir(int is_dir) {
            this.is_dir = is_dir;
        }

        public int getIs_favorites() {
            return is_favorites;
        }

        public void setIs_favorites(int is_favorites) {
            this.is_favorites = is_favorites;
        }

        public int getLp_value() {
            return lp_value;
        }

        public void setLp_value(int lp_value) {
            this.lp_value = lp_value;
        }

        public List<String> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<String> tag_list) {
            this.tag_list = tag_list;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getAdvanced() {
            return advanced;
        }

        public void setAdvanced(int advanced) {
            this.advanced = advanced;
        }

        public AdvancedAttrBean getAdvanced_attr() {
            return advanced_attr;
        }

        public void setAdvanced_attr(AdvancedAttrBean advanced_attr) {
            this.advanced_attr = advanced_attr;
        }

        /**
         * Wrapper whose only member is image_info, mirroring one level of JSON nesting.
         */
        public static class AdvancedAttrBean {

            /**
             * Null when the reply has no image_info key, for example for a file that carries no
             * image details.
             */
            private ImageInfoBean image_info;

            public ImageInfoBean getImage_info() {
                return image_info;
            }

            public void setImage_info(ImageInfoBean image_info) {
                this.image_info = image_info;
            }

            /**
             * Image details; the camera readings below are kept as strings, exactly as sent, with
             * no parsing or unit conversion here.
             */
            public static class ImageInfoBean {

                /**
                 * Coordinates are doubles, so a missing key reads as 0.0, the same value as a real
                 * zero coordinate.
                 */
                private double GPS_latitude;
                private double GPS_longtitude;
                /**
                 * Each of these string fields stays null when its key is missing, so compare with
                 * null before calling string methods on it.
                 */
                private String aperture_value;
                private String camera_type;
                private String exposure_bias_val;
                private String exposure_time;
                private String flashlight_on;
                private String focal_length;
                private String iso_value;
                private String location_str;
                private String max_apeture_val;
                private String meter_mode;
                private String vendor_name;
                /**
                 * Text, unlike the two coordinate fields, so its content is passed through without
                 * parsing.
                 */
                private String GPS_version_id;
                /**
                 * Held as a long so large time values fit; this class does not fix the unit.
                 */
                private long photo_time;
                /**
                 * Width and height are ints and read as zero when the reply omits them.
                 */
                private int width;
                private int height;

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public long getPhoto_time() {
                    return photo_time;
                }

                public void setPhoto_time(long photo_time) {
                    this.photo_time = photo_time;
                }

                public String getVendor_name() {
                    return vendor_name;
                }

                public void setVendor_name(String vendor_name) {
                    this.vendor_name = vendor_name;
                }

                public String getCamera_type() {
                    return camera_type;
                }

                public void setCamera_type(String camera_type) {
                    this.camera_type = camera_type;
                }

                public String getAperture_value() {
                    return aperture_value;
                }

                public void setAperture_value(String aperture_value) {
                    this.aperture_value = aperture_value;
                }

                public String getExposure_time() {
                    return exposure_time;
                }

                public void setExposure_time(String exposure_time) {
                    this.exposure_time = exposure_time;
                }

                public String getIso_value() {
                    return iso_value;
                }

                public void setIso_value(String iso_value) {
                    this.iso_value = iso_value;
                }

                public String getExposure_bias_val() {
                    return exposure_bias_val;
                }

                public void setExposure_bias_val(String exposure_bias_val) {
                    this.exposure_bias_val = exposure_bias_val;
                }

                public String getFocal_length() {
                    return focal_length;
                }

                public void setFocal_length(String focal_length) {
                    this.focal_length = focal_length;
                }

                public String getMax_apeture_val() {
                    return max_apeture_val;
                }

                public void setMax_apeture_val(String max_apeture_val) {
                    this.max_apeture_val = max_apeture_val;
                }

                public String getMeter_mode() {
                    return meter_mode;
                }

                public void setMeter_mode(String meter_mode) {
                    this.meter_mode = meter_mode;
                }

                public String getFlashlight_on() {
                    return flashlight_on;
                }

                public void setFlashlight_on(String flashlight_on) {
                    this.flashlight_on = flashlight_on;
                }

                public String getGPS_version_id() {
                    return GPS_version_id;
                }

                public void setGPS_version_id(String GPS_version_id) {
                    this.GPS_version_id = GPS_version_id;
                }

                public double getGPS_latitude() {
                    return GPS_latitude;
                }

                public void setGPS_latitude(double GPS_latitude) {
                    this.GPS_latitude = GPS_latitude;
                }

                public double getGPS_longtitude() {
                    return GPS_longtitude;
                }

                public void setGPS_longtitude(double GPS_longtitude) {
                    this.GPS_longtitude = GPS_longtitude;
                }

                public String getLocation_str() {
                    return location_str;
                }

                public void setLocation_str(String location_str) {
                    this.location_str = location_str;
                }
            }
        }
    }
}
