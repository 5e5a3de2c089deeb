// Stand-in for China Mobile's one-tap sign-in SDK (a sign-in service that can't be had here). A
// plain stand-in: the operator's sign-in service is never reached, so every token request answers
// that no token was issued.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthnHelper {
    private static AuthnHelper instance;

    private String appId;
    private long timeoutMillis;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void init(String appId, String appKey) {
        this.appId = appId;
    }

    public void setTimeOut(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /** Asks for a sign-in token; the listener gets the answer. */
    public void getTokenImp(String authType, TokenListener listener, boolean showLoading) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("resultCode", "-1");
            answer.put("desc", "sign-in service not reachable");
            answer.put("appId", appId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(answer);
    }
}
