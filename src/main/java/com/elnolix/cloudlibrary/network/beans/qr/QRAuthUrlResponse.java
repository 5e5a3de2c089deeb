/*
 * Holds the reply to a QR authorization request: an error code, an error message and a QRAuthBean
 * with the auth id, URL and expiry. The getters use camelCase names while the fields keep their
 * snake_case ones.
 */
package com.elnolix.cloudlibrary.network.beans.qr;

public class QRAuthUrlResponse {

    private int error_code;
    private String error_msg;
    /**
     * Null when unset; callers should check it before reading the id or URL.
     */
    private QRAuthBean data;

    public int getErrorCode() {
        return error_code;
    }

    public void setErrorCode(int error_code) {
        this.error_code = error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public void setErrorMsg(String error_msg) {
        this.error_msg = error_msg;
    }

    public QRAuthBean getData() {
        return data;
    }

    public void setData(QRAuthBean data) {
        this.data = data;
    }

    /**
     * Carries the same three values as QRAuth, but nothing here converts one into the other; its
     * fields are package-private, so code in this package can also read them directly.
     */
    public static class QRAuthBean {

        String authID;
        String authUrl;
        int exprect;

        public String getAuthID() {
            return authID;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getAuthUrl() {
            return authUrl;
        }

        public void setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
        }

        public int getExprect() {
            return exprect;
        }

        public void setExprect(int exprect) {
            this.exprect = exprect;
        }
    }
}
