package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import java.util.List;

public class FileResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FileListBean> file_list;
        private int total_count;
        private int count;

        public List<FileListBean> getFile_list() {
            return file_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public int getCount() {
            return count;
        }
    }
}
