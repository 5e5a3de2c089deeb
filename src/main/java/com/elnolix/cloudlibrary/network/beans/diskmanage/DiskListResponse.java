package com.elnolix.cloudlibrary.network.beans.diskmanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class DiskListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DiskListBean> disk_list;

        public List<DiskListBean> getDisk_list() {
            return disk_list;
        }

        public static class DiskListBean {
            private String id;
            private String name;
            private String nick_name;
            private String dev;
            private int disk_type;
            private String fs_type;
            private long total_capacity;
            private long free_capacity;
            private int is_external_disk;
            private int is_format;
            private int is_mount;
            private int is_system_disk;
            private int rw_status;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getDev() {
                return dev;
            }

            public int getDisk_type() {
                return disk_type;
            }

            public String getFs_type() {
                return fs_type;
            }

            public long getTotal_capacity() {
                return total_capacity;
            }

            public long getFree_capacity() {
                return free_capacity;
            }

            public int getIs_external_disk() {
                return is_external_disk;
            }

            public int getIs_format() {
                return is_format;
            }

            public int getIs_mount() {
                return is_mount;
            }

            public int getIs_system_disk() {
                return is_system_disk;
            }

            public int getRw_status() {
                return rw_status;
            }
        }
    }
}
