/*
 * Holds the attribute reply for an image or video file. The data object carries common attributes
 * (directory flag, lp_value, mtime, file type, favourite flag, size, an advanced int and a tag
 * list) and an advanced_attr object that in turn holds image_info and video_info. Callers go data,
 * then advanced_attr, then image_info or video_info, and any link can be null when the reply omits
 * it. No annotations are used, so a name-based mapper needs each snake-case field name to equal
 * its JSON key, and every field has a setter so the tree can also be assembled by hand.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

import java.util.List;

public class ImageAttrResponse {

    /**
     * Null when the reply has no "data" object; only error_code is then usable.
     */
    private DataBean data;
    /**
     * An int defaulting to 0 when the key is missing, so an absent code and a zero code look the
     * same.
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
     * Static nested class, so it can be built without an enclosing ImageAttrResponse, unlike the
     * inner DataBean classes in the Gson-annotated beans.
     */
    public static class DataBean {

        /**
         * Flags such as is_dir and is_favorites are ints, not booleans, so callers compare
         * numbers; each is 0 when absent.
         */
        private int is_dir;
        private int lp_value;
        /**
         * mtime and size are longs, so values above 2147483647 fit without overflow.
         */
        private long mtime;
        private int file_type;
        private int is_favorites;
        private long size;
        /**
         * advanced is a separate int from advanced_attr and nothing here links them, so a caller
         * reading advanced_attr must null-check it whatever advanced holds.
         */
        private int advanced;
        private AdvancedAttrBean advanced_attr;
        /**
         * Null, not empty, when the reply has no "tag_list" key; getTag_list returns the stored
         * list itself, so changes made through it show up here.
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

        /**
         * Stores the given list reference as is, so later changes to the caller's list are visible
         * through getTag_list.
         */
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
         * Groups the type-specific detail; for a given reply image_info, video_info or both may be
         * null.
         */
        public static class AdvancedAttrBean {

            private ImageInfoBean image_info;
            private VideoInfoBean video_info;

            public VideoInfoBean getVideo_info() {
                return video_info;
            }

            public void setVideo_info(VideoInfoBean video_info) {
                this.video_info = video_info;
            }

            public ImageInfoBean getImage_info() {
                return image_info;
            }

            public void setImage_info(ImageInfoBean image_info) {
                this.image_info = image_info;
            }

            /**
             * Video detail: pixel dimensions, duration_time and bitrate as ints, and encode_type
             * as a string; values pass through unconverted.
             */
            public static class VideoInfoBean {
                private int width;
                private int height;
                /**
                 * int fields top out at 2147483647, so a duration or bitrate larger than that
                 * cannot be held.
                 */
                private int duration_time;
                private int bitrate;
                private String encode_type;

                public int getBitrate() {
                    return bitrate;
                }

                public void setBitrate(int bitrate) {
                    this.bitrate = bitrate;
                }

                public int getDuration_time() {
                    return duration_time;
                }

                public void setDuration_time(int duration_time) {
                    this.duration_time = duration_time;
                }

                public String getEncode_type() {
                    return encode_type;
                }

                public void setEncode_type(String encode_type) {
                    this.encode_type = encode_type;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }

            /**
             * Image detail: pixel size, a long photo_time, camera and exposure values as strings,
             * and GPS coordinates as doubles.
             */
            public static class ImageInfoBean {

                private int width;
                private int height;
                /**
                 * A long here, while the audio bean in MusicAttrResponse stores photo_time as a
                 * String, so the two are read differently.
                 */
                private long photo_time;
                private String vendor_name;
                private String camera_type;
                /**
                 * Exposure-related values are strings, so no numeric parsing or range check
                 * happens here; callers that need numbers parse them themselves.
                 */
                private String aperture_value;
                private String exposure_time;
                private String iso_value;
                private String exposure_bias_val;
                private String focal_length;
                private String max_apeture_val;
                private String meter_mode;
                private String flashlight_on;
                /**
                 * Field names keep their upper-case GPS prefix and this exact spelling, because
                 * with no annotation the name is the key a name-based mapper matches.
                 */
                private String GPS_version_id;
                /**
                 * Doubles default to 0.0 when the keys are absent, so a missing position reads as
                 * latitude 0.0, longitude 0.0.
                 */
                private double GPS_latitude;
                /**
                 * Kept as GPS_longtitude in the field and in its getter and setter, so it binds to
                 * a key of that exact spelling.
                 */
                private double GPS_longtitude;
                /**
                 * A free-form location string, null when absent; nothing here derives it from the
                 * coordinates.
                 */
                private String location_str;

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
