package com.elnolix.cloudlibrary.network.beans.recyclebin;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class GetRecylceSurviveTimeResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int survive_time;

        public int getSurvive_time() {
            return survive_time;
        }
    }
}
