package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class GpsFileListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FileListBean> file_list;
        private int count;

        public List<FileListBean> getFile_list() {
            return file_list;
        }

        public int getCount() {
            return count;
        }

        public static class FileListBean {
            private String name;
            private String path;
            private long size;
            private long mtime;
            private double latitude;
            private double longtitude;
            private String location;

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }

            public long getSize() {
                return size;
            }

            public long getMtime() {
                return mtime;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongtitude() {
                return longtitude;
            }

            public String getLocation() {
                return location;
            }
        }
    }
}
