package com.elnolix.cloudlibrary.network.beans.message;

import com.elnolix.cloudlibrary.network.beans.SelectableItem;
import java.util.List;

public class MessageListResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MsgListBean> msgList;
        private Paginator paginator;

        public List<MsgListBean> getMsgList() {
            return msgList;
        }

        public Paginator getPaginator() {
            return paginator;
        }

        public static class MsgListBean extends SelectableItem {
            private String msgId;
            private String msgTitle;
            private String msgBody;
            private int msgType;
            private String createTime;
            private String ext;
            private boolean isRead;
            private boolean isIgnore;

            public String getMsgId() {
                return msgId;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public String getMsgBody() {
                return msgBody;
            }

            public int getMsgType() {
                return msgType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getExt() {
                return ext;
            }

            public boolean isIsRead() {
                return isRead;
            }

            public void setIsRead(boolean isRead) {
                this.isRead = isRead;
            }

            public boolean isIsIgnore() {
                return isIgnore;
            }
        }

        public static class Paginator {
            private int totalPage;

            public int getTotalPage() {
                return totalPage;
            }
        }
    }
}
