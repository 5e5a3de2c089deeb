package com.elnolix.cloudlibrary.network.beans.sharedownload;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class CompShareFileRespone extends BaseResponse {
    private CompShareFile data;

    public CompShareFile getData() {
        return data;
    }

    public static class CompShareFile {
        private List<CompShareFileInfo> task_list;
        private int totalCount;

        public List<CompShareFileInfo> getTask_list() {
            return task_list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class CompShareFileInfo {
            private String taskId;
            private String name;
            private String path;
            private long size;
            private int isDir;
            private String shareKey;
            private String shareName;
            private String sharePath;

            public String getTaskId() {
                return taskId;
            }

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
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
        }
    }
}
