/*
 * Holds the attribute reply for an ordinary file: the same common data fields as
 * ImageAttrResponse, including tag_list, but no advanced_attr, so there is no field to hold any
 * advanced detail the reply sends.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

import java.util.List;

public class NormolFileAttrResponse {

    /**
     * Null when the reply lacks "data"; error_code still parses on its own.
     */
    private DataBean data;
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

        /**
         * is_dir and is_favorites are ints, 0 when absent.
         */
        private int is_dir;
        private int lp_value;
        /**
         * mtime and size are longs, so values past 2147483647 fit.
         */
        private long mtime;
        private int file_type;
        private int is_favorites;
        private long size;
        /**
         * The advanced int is still read even though this class has no detail object to go with
         * it.
         */
        private int advanced;
        /**
         * Null rather than empty when "tag_list" is missing; the getter and setter pass the list
         * reference through without copying.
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
    }
}
