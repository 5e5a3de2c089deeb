package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class SearchFilesResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FileListBean> file_list;

        public List<FileListBean> getFile_list() {
            return file_list;
        }

        public static class FileListBean {
            private String path;
            private long size;
            private long mtime;
            private int is_dir;
            private int is_favorites;
            private String location;
            private int lp_value;
            private List<String> tag_name_list;

            public String getPath() {
                return path;
            }

            public long getSize() {
                return size;
            }

            public long getMtime() {
                return mtime;
            }

            public int getIs_dir() {
                return is_dir;
            }

            public int getIs_favorites() {
                return is_favorites;
            }

            public String getLocation() {
                return location;
            }

            public int getLp_value() {
                return lp_value;
            }

            public List<String> getTag_name_list() {
                return tag_name_list;
            }
        }
    }
}
