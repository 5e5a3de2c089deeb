package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class FileExistResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean exist;

        public boolean isExist() {
            return exist;
        }
    }
}
