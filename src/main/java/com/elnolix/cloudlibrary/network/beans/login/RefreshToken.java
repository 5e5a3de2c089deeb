/*
 * Pairs a refresh token string with a long expiry value.
 */
package com.elnolix.cloudlibrary.network.beans.login;

public class RefreshToken {

    private String refreshToken;
    private long exprect;

    public RefreshToken(String refreshToken, long exprect) {
        this.refreshToken = refreshToken;
        this.exprect = exprect;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExprect() {
        return exprect;
    }

    /**
     * Takes an int that Java widens to the long field, so values past the int range can only come
     * in through the constructor.
     */
    public void setExprect(int exprect) {
        this.exprect = exprect;
    }
}
