package com.elnolix.cloudlibrary.network.beans.tag;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import java.util.List;

public class GetTagFilesResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FileListBean> file_list;
        private int total_file_amount;

        public List<FileListBean> getFile_list() {
            return file_list;
        }

        public int getTotal_file_amount() {
            return total_file_amount;
        }
    }
}
