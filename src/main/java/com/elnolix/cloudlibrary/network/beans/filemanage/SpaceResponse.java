package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class SpaceResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SpaceListBean> space_list;

        public List<SpaceListBean> getSpace_list() {
            return space_list;
        }

        public static class SpaceListBean {
            private String path;
            private String name;
            private int is_public;
            private long total_size;
            private long available_size;

            public String getPath() {
                return path;
            }

            public String getName() {
                return name;
            }

            public int getIs_public() {
                return is_public;
            }

            public long getTotal_size() {
                return total_size;
            }

            public long getAvailable_size() {
                return available_size;
            }
        }
    }
}
