package com.elnolix.cloudlibrary.network.beans.tag;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class GetTagsResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TagListBean> tag_list;

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public static class TagListBean {
            private String tag_name;
            private int tag_file_amount;

            public String getTag_name() {
                return tag_name;
            }

            public int getTag_file_amount() {
                return tag_file_amount;
            }
        }
    }
}
