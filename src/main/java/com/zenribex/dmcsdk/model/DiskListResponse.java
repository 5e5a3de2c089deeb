/*
 * Models a disk list reply as nested beans: an error code next to a data object that holds a list
 * of per-disk entries. Field names keep underscores, as in error_code and disk_list, and each
 * getter and setter repeats them. There are no constructors, so instances start empty and are
 * filled through setters. Four per-disk flags are stored as ints but read back as booleans.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DiskListResponse {

    /**
     * Stays null until setData runs, so check it before calling getDisk_list.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set, so 0 is also what an unfilled response reports.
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
        /**
         * Null until set; getDisk_list returns the stored list itself, not a copy.
         */
        private List<DiskInfoBean> disk_list;

        public List<DiskInfoBean> getDisk_list() {
            return disk_list;
        }

        public void setDisk_list(List<DiskInfoBean> disk_list) {
            this.disk_list = disk_list;
        }

        public static class DiskInfoBean {

            private String name;
            private int path;
            /**
             * Total and free capacity are ints, so they range up to Integer.MAX_VALUE
             * (2147483647); no unit is fixed here.
             */
            private int total_capacity;
            private int free_capacity;
            private String disk_type;
            private String fs_type;
            private int is_system_disk;
            private int is_external_disk;
            private String dev;
            private String nick_name;
            /**
             * Kept as a raw int with no boolean view, unlike is_format and the other flags.
             */
            private int rw_status;
            private String id;
            private int is_format;
            private int is_mount;


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPath() {
                return path;
            }

            public void setPath(int path) {
                this.path = path;
            }

            public int getTotal_capacity() {
                return total_capacity;
            }

            public void setTotal_capacity(int total_capacity) {
                this.total_capacity = total_capacity;
            }

            public int getFree_capacity() {
                return free_capacity;
            }

            public void setFree_capacity(int free_capacity) {
                this.free_capacity = free_capacity;
            }

            public String getDisk_type() {
                return disk_type;
            }

            public void setDisk_type(String disk_type) {
                this.disk_type = disk_type;
            }

            public String getFs_type() {
                return fs_type;
            }

            public void setFs_type(String fs_type) {
                this.fs_type = fs_type;
            }

            /**
             * Returns true only when the stored int is exactly 1, so 0, 2 or -1 all read as false;
             * is_external_disk, is_format and is_mount follow the same rule. These getters do not
             * follow the setIs_ naming, and no getter returns the raw int.
             */
            public boolean is_system_disk() {
                return is_system_disk == 1;
            }

            public void setIs_system_disk(int is_system_disk) {
                this.is_system_disk = is_system_disk;
            }

            public boolean is_external_disk() {
                return is_external_disk == 1;
            }

            public void setIs_external_disk(int is_external_disk) {
                this.is_external_disk = is_external_disk;
            }

            public String getDev() {
                return dev;
            }

            public void setDev(String dev) {
                this.dev = dev;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public int getRw_status() {
                return rw_status;
            }

            public void setRw_status(int rw_status) {
                this.rw_status = rw_status;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * As with is_system_disk, setIs_format(2) still makes this return false.
             */
            public boolean is_format() {
                return is_format == 1;
            }

            public void setIs_format(int is_format) {
                this.is_format = is_format;
            }

            public boolean is_mount() {
                return is_mount == 1;
            }

            public void setIs_mount(int is_mount) {
                this.is_mount = is_mount;
            }
        }
    }
}
