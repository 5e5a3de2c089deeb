package com.elnolix.cloudlibrary.network.beans.usermanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class LocalUnbindUsersResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserListBean> user_list;
        private int total_count;

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public static class UserListBean {
            private String username;
            private String nickname;
            private String image_path;
            private long used_capacity;
            private long create_time;

            public String getUsername() {
                return username;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImage_path() {
                return image_path;
            }

            public long getUsed_capacity() {
                return used_capacity;
            }

            public long getCreate_time() {
                return create_time;
            }
        }
    }
}
