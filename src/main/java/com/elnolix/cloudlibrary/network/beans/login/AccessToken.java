/*
 * Pairs an access token string with a long expiry value set at construction; the setters can
 * replace either value later, and nothing checks them.
 */
package com.elnolix.cloudlibrary.network.beans.login;

public class AccessToken {

    private String accessToken;
    private long exprect;

    public AccessToken(String accessToken, long exprect) {
        this.accessToken = accessToken;
        this.exprect = exprect;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExprect() {
        return exprect;
    }

    public void setExprect(long exprect) {
        this.exprect = exprect;
    }
}
