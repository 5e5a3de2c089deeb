/*
 * Holds the reply to a file attribute query as a tree of plain beans. The top level carries an
 * error code and a DataBean. DataBean carries the file's time, type, flags and size, plus an
 * AdvancedAttrBean that wraps a VideoInfoBean with frame size, time and camera details. Callers
 * reach the video fields through getData(), getAdvanced_attr() and getVideo_info(), in that order.
 * There is no logic here, only storage.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

public class VideoAttrResponse {

    /**
     * Stays null until setData is called or a reply fills it, so callers must check it before
     * going deeper; each nested object level below can be null in the same way.
     */
    private DataBean data;
    /**
     * Plain int that is 0 when never set; this class gives no meaning to any value.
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

    public static class DataBean {

        private long mtime;
        private int file_type;
        /**
         * is_dir and is_favorites stay raw ints, and no getter turns them into booleans, so each
         * caller decides how to read them.
         */
        private int is_dir;
        private int is_favorites;
        private int lp_value;
        /**
         * size and mtime are longs while the other numeric fields are ints, so these two can hold
         * values beyond the int range.
         */
        private long size;
        private int advanced;
        /**
         * Null when no advanced attributes were set, which also puts the video details out of
         * reach.
         */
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

        /**
         * Static nested, so it can be created without a DataBean instance; its only content is the
         * video info.
         */
        public static class AdvancedAttrBean {

            private VideoInfoBean video_info;

            public VideoInfoBean getVideo_info() {
                return video_info;
            }

            public void setVideo_info(VideoInfoBean video_info) {
                this.video_info = video_info;
            }

            public static class VideoInfoBean {

                private int width;
                private int height;
                /**
                 * An int, unlike mtime above, which is a long.
                 */
                private int photo_time;
                /**
                 * vendor_name and aperture_value are kept as strings exactly as stored; nothing
                 * here parses them into numbers.
                 */
                private String vendor_name;
                private String aperture_value;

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

                public int getPhoto_time() {
                    return photo_time;
                }

                public void setPhoto_time(int photo_time) {
                    this.photo_time = photo_time;
                }

                public String getVendor_name() {
                    return vendor_name;
                }

                public void setVendor_name(String vendor_name) {
                    this.vendor_name = vendor_name;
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
