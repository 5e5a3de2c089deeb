/*
 * Holds the attribute reply for an audio file, with the same common data fields as
 * ImageAttrResponse except that it has no tag list. Its advanced_attr object holds only
 * audio_info, whose fields are photo_time, vendor_name, camera_type, aperture_value, width and
 * height. Each level can be null, so callers null-check data, advanced_attr and audio_info in
 * turn. Every field has a setter and binds by its own name.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

public class MusicAttrResponse {

    /**
     * Null when the reply has no "data" object.
     */
    private DataBean data;
    /**
     * 0 when the key is absent, the same as a reported 0.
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
     * Static, so it can be created without an outer MusicAttrResponse; fields default to 0 or null
     * when their keys are missing.
     */
    public static class DataBean {

        private int is_dir;
        private int lp_value;
        private long mtime;
        private int file_type;
        private int is_favorites;
        /**
         * size and mtime are longs and hold values above 2147483647.
         */
        private long size;
        /**
         * Only an int; it is not checked against advanced_attr, so advanced_attr may be null
         * whatever this holds.
         */
        private int advanced;
        private AdvancedAttrBean advanced_attr;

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

        public static class AdvancedAttrBean {

            /**
             * Null when "audio_info" is missing from advanced_attr.
             */
            private AudioInfoBean audio_info;

            public AudioInfoBean getAudio_info() {
                return audio_info;
            }

            public void setAudio_info(AudioInfoBean audio_info) {
                this.audio_info = audio_info;
            }

            /**
             * Audio detail sharing the names width, height, vendor_name, camera_type and
             * aperture_value with ImageAttrResponse's image bean, but photo_time is a String here
             * rather than a long.
             */
            public static class AudioInfoBean {

                /**
                 * A String, so whatever format the reply uses passes through unparsed; code moving
                 * between this and the image bean's long photo_time must convert.
                 */
                private String photo_time;
                private String vendor_name;
                private String camera_type;
                private String aperture_value;
                /**
                 * Width and height are ints defaulting to 0 when absent.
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

                public String getPhoto_time() {
                    return photo_time;
                }

                public void setPhoto_time(String photo_time) {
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
            }
        }
    }
}
