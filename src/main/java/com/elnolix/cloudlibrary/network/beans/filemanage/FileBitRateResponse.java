package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class FileBitRateResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_smooth;

        public int getIs_smooth() {
            return is_smooth;
        }
    }
}
