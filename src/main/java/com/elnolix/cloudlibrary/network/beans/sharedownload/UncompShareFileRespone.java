package com.elnolix.cloudlibrary.network.beans.sharedownload;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class UncompShareFileRespone extends BaseResponse {
    private UncompShareFile data;

    public UncompShareFile getData() {
        return data;
    }

    public static class UncompShareFile {
        private List<UnCompShareFileInfo> task_list;
        private int totalCount;

        public List<UnCompShareFileInfo> getTask_list() {
            return task_list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class UnCompShareFileInfo {
            private String taskId;
            private String name;
            private long size;
            private int isDir;
            private String shareKey;
            private String shareName;
            private String sharePath;
            private long completedSize;
            private long speed;
            private int status;

            public String getTaskId() {
                return taskId;
            }

            public String getName() {
                return name;
            }

            public long getSize() {
                return size;
            }

            public int getIsDir() {
                return isDir;
            }

            public String getShareKey() {
                return shareKey;
            }

            public String getShareName() {
                return shareName;
            }

            public String getSharePath() {
                return sharePath;
            }

            public long getCompletedSize() {
                return completedSize;
            }

            public long getSpeed() {
                return speed;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
