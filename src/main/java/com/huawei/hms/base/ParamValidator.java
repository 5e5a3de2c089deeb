package com.huawei.hms.base;

import android.text.TextUtils;

public final class ParamValidator {
    
    /**  PUBLIC  **/

    /**
     * Check a single string parameter
     * @param param     parameter name
     * @param value     parameter value
     * @return          The check result
     */
    public static boolean checkParam(String param, String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.warn("hmsSdk", "checkString() Parameter is empty : " + param);
            return false;
        }
        // Null or empty already failed. Up to 256 chars passes, and 257 fails.
        if (value.length() <= 256) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("checkString() Failure of parameter length check! Parameter:");
        sb.append(param);
        Logger.warn("hmsSdk", sb.toString());
        return false;
    }
}
