/*
 * Holds a QR login authorization: an id, a URL and an int expiry value, all given at construction
 * and replaceable through setters without any checks.
 */
package com.elnolix.cloudlibrary.network.beans.qr;

public class QRAuth {
    private String authID;
    private String authUrl;
    private int exprect;

    /**
     * Stores the arguments as given, so null strings stay null.
     */
    public QRAuth(String authID, String authUrl, int exprect) {
        this.authID = authID;
        this.authUrl = authUrl;
        this.exprect = exprect;
    }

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
