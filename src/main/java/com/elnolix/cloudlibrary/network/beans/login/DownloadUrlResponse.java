/*
 * Holds a download link reply: an error code and message, plus a DataBean whose list gives
 * ShareFile entries.
 */
package com.elnolix.cloudlibrary.network.beans.login;

import com.elnolix.cloudlibrary.network.beans.sharedownload.ShareFile;

import java.util.List;

public class DownloadUrlResponse {

    private DataBean data;
    private int error_code;
    private String error_msg;

    /**
     * Leaves data null, and there is no setter for it, so getData on an object built here returns
     * null.
     */
    public DownloadUrlResponse(int errorCode, String errorMsg) {
        this.error_code = errorCode;
        this.error_msg = errorMsg;
    }

    public int getCode() {
        return error_code;
    }

    public void setCode(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return error_msg;
    }

    public void setMessage(String error_msg) {
        this.error_msg = error_msg;
    }

    public DataBean getData() {
        return data;
    }


    /**
     * A non-static inner class, so each DataBean is bound to an enclosing DownloadUrlResponse;
     * getList returns the list field itself, which is null if never set.
     */
    public class DataBean {
        List<ShareFile> list;

        public List<ShareFile> getList() {
            return list;
        }
    }


}
