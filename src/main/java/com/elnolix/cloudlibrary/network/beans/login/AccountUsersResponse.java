package com.elnolix.cloudlibrary.network.beans.login;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class AccountUsersResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UsersBean> users;

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean implements Serializable {
            private String userId;
            private String userName;
            private String nickName;
            private String phone;
            private String email;
            private String userImage;
            private long bindTime;
            private long capacity;
            private boolean host;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }

            public String getUserImage() {
                return userImage;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public long getBindTime() {
                return bindTime;
            }

            public void setBindTime(long bindTime) {
                this.bindTime = bindTime;
            }

            public long getCapacity() {
                return capacity;
            }

            public void setCapacity(long capacity) {
                this.capacity = capacity;
            }

            public boolean isHost() {
                return host;
            }

            public void setHost(boolean host) {
                this.host = host;
            }
        }
    }
}
