package com.elnolix.cloudlibrary.network.beans.recyclebin;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class RecycleFileListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FileListBean> file_list;
        private int total_count;

        public List<FileListBean> getFile_list() {
            return file_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public static class FileListBean {
            private String name;
            private String path;
            private long size;
            private long mtime;
            private long dtime;
            private int file_type;
            private boolean is_dir;
            private String original_path;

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

            public long getDtime() {
                return dtime;
            }

            public int getFile_type() {
                return file_type;
            }

            public boolean getIs_dir() {
                return is_dir;
            }

            public String getOriginal_path() {
                return original_path;
            }
        }
    }
}
