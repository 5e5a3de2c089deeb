/*
 * Models a folder summary reply: data holds a status int and a folderInfo object with file count,
 * folder count and total size.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class FileListDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int status;
        /**
         * Null when the reply lacks "folderInfo"; check it before reading counts.
         */
        private FolderInfo folderInfo;

        public int getStatus() {
            return status;
        }

        public FolderInfo getFolderInfo() {
            return folderInfo;
        }

    }

    public static class FolderInfo
    {

        private int totalFileCount;
        private int totalFolderCount;
        /**
         * Counts are ints but the total size is a long, so sizes past 2147483647 still fit.
         */
        private long totalSize;

        public int getTotalFileCount() {
            return totalFileCount;
        }

        public int getTotalFolderCount() {
            return totalFolderCount;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
