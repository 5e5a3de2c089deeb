package com.elnolix.cloudlibrary.network.beans.usermanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class LoginHistoryResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HistoryListBean> history_list;

        public List<HistoryListBean> getHistory_list() {
            return history_list;
        }

        public static class HistoryListBean {
            private String user_name;
            private String nick_name;
            private String client_ip;
            private String client_mode;
            private int client_type;
            private long access_time;

            public String getUser_name() {
                return user_name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getClient_ip() {
                return client_ip;
            }

            public String getClient_mode() {
                return client_mode;
            }

            public int getClient_type() {
                return client_type;
            }

            public long getAccess_time() {
                return access_time;
            }
        }
    }
}
