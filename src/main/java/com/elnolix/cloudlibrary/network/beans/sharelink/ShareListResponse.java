package com.elnolix.cloudlibrary.network.beans.sharelink;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class ShareListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShareListBean> share_list;
        private int total_count;

        public List<ShareListBean> getShare_list() {
            return share_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public static class ShareListBean {
            private String share_key;
            private String name;
            private String url;
            private String password;
            private int have_pwd;
            private long create_time;
            private long expire;
            private int file_count;
            private int status;
            private int type;

            public String getShare_key() {
                return share_key;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getPassword() {
                return password;
            }

            public int getHave_pwd() {
                return have_pwd;
            }

            public long getCreate_time() {
                return create_time;
            }

            public long getExpire() {
                return expire;
            }

            public int getFile_count() {
                return file_count;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }
        }
    }
}
